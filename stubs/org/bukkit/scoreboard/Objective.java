// Stand-in (not Paper): only the members this project calls.
package org.bukkit.scoreboard;

import java.util.Set;

import net.kyori.adventure.text.Component;

public interface Objective {
	String getName();

	Component displayName();

	Scoreboard getScoreboard();

	DisplaySlot getDisplaySlot();

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(String entry);

	Set<Score> getScores();

	void unregister();
}
