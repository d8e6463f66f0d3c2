// Stand-in (not Paper): only the members this project calls.
package org.bukkit.scoreboard;

public interface ScoreboardManager {
	Scoreboard getNewScoreboard();

	Scoreboard getMainScoreboard();
}
