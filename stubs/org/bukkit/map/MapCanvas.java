// Stand-in (not Paper): only the members this project calls.
package org.bukkit.map;

public interface MapCanvas {
	MapCursorCollection getCursors();

	void setCursors(MapCursorCollection cursors);
}
