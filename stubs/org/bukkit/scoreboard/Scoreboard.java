// Stand-in (not Paper): only the members this project calls.
package org.bukkit.scoreboard;


import net.kyori.adventure.text.Component;

public interface Scoreboard {
	Objective registerNewObjective(String name, Criteria criteria, Component displayName);

	Objective getObjective(String name);

	Objective getObjective(DisplaySlot slot);
}
