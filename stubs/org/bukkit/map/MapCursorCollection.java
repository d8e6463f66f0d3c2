// Stand-in (not Paper): only the members this project calls.
package org.bukkit.map;

import java.util.ArrayList;
import java.util.List;

public class MapCursorCollection {
	private final List<MapCursor> cursors = new ArrayList<>();

	public MapCursor addCursor(MapCursor cursor) {
		cursors.add(cursor);
		return cursor;
	}

	public int size() { return cursors.size(); }

	public MapCursor getCursor(int index) { return cursors.get(index); }
}
