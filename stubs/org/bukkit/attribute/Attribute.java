// Stand-in (not Paper): only the members this project calls.
package org.bukkit.attribute;

public enum Attribute {
	JUMP_STRENGTH, MAX_HEALTH, MOVEMENT_SPEED
}
