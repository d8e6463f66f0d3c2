// Stand-in (not Paper): only the members this project calls.
package org.bukkit.map;

/** A cursor on a map; the stand-in keeps its position and type. */
public class MapCursor {
	private final byte x;
	private final byte y;
	private final Type type;

	public MapCursor(byte x, byte y, byte direction, Type type, boolean visible) {
		this.x = x;
		this.y = y;
		this.type = type;
	}

	public byte getX() { return x; }

	public byte getY() { return y; }

	public Type getType() { return type; }

	public enum Type { PLAYER, RED_X }
}
