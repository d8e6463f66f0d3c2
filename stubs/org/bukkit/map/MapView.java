// Stand-in (not Paper): only the members this project calls.
package org.bukkit.map;

import java.util.List;

public interface MapView {
	Scale getScale();

	void setScale(Scale scale);

	void setCenterX(int x);

	void setCenterZ(int z);

	void setTrackingPosition(boolean trackingPosition);

	void setUnlimitedTracking(boolean unlimited);

	List<MapRenderer> getRenderers();

	void addRenderer(MapRenderer renderer);

	enum Scale {
		CLOSEST, CLOSE, NORMAL, FAR, FARTHEST;

		public byte getValue() { return (byte) ordinal(); }
	}
}
