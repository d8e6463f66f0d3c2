// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.map.MapRenderer;

/** A map's view: its renderers; scale, centre and tracking are kept as set. */
public class MapViewImpl {
	private final List<MapRenderer> renderers = new ArrayList<>();

	public List<MapRenderer> getRenderers() { return List.copyOf(renderers); }

	public void addRenderer(MapRenderer renderer) { renderers.add(renderer); }
}
