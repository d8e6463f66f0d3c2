// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory.meta;

import org.bukkit.map.MapView;

public interface MapMeta extends ItemMeta {
	MapView getMapView();

	void setMapView(MapView map);
}
