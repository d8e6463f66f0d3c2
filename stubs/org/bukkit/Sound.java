// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_HURT
}
