// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

public enum Particle {
	EXPLOSION, FLAME, HAPPY_VILLAGER, WAX_ON
}
