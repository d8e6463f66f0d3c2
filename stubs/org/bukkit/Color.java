// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

public final class Color {
	public static final Color BLACK = new Color(0x000000);
	public static final Color RED = new Color(0xFF0000);

	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }

	@Override
	public boolean equals(Object o) { return o instanceof Color c && c.rgb == rgb; }

	@Override
	public int hashCode() { return rgb; }

	/**
	 * Gives e.g. "Color:ff0000" for RED here; Bukkit formats this text differently.
	 */
	@Override
	public String toString() { return "Color:" + Integer.toHexString(rgb); }
}
