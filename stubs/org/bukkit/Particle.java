// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

public enum Particle {
	FLAME, HAPPY_VILLAGER, WAX_ON
}
