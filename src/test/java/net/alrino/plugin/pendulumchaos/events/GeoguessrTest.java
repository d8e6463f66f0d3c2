/*
 * Checks the Geoguessr event. It moves the whole 41-slot inventory into a 54-slot chest about 100
 * blocks from the origin at y 64. Slot 0 then holds a map named Your items are here, drawn at
 * CLOSE scale. Rendering that map onto a canvas must place a red X cursor near the chest's x.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.*;
import org.junit.jupiter.api.*;
import standin.Backed;
import standin.Host;

class GeoguessrTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void movesTheInventoryIntoADistantChestAndHandsAMapToIt() throws Exception {
		// The host is started inside the test, so stop() in @AfterEach depends on this line having
		// run.
		host = TestHost.start();
		Player alice = host.join("Alice");
		PlayerInventory inventory = alice.getInventory();
		// Every slot gets a different non-air type, so each item's slot can be matched again in
		// the chest.
		List<Material> types = Arrays.stream(Material.values()).filter(type -> !type.isAir()).toList();
		for (int slot = 0; slot < 41; slot++) inventory.setItem(slot, new ItemStack(types.get(slot), 7));
		TestHost.activate(TestHost.get(host, Geoguessr.class));
		Block chest = null;
		// The scan covers x and z from -101 to 101 at y 64 and keeps the first chest it finds.
		for (int x = -101; x <= 101; x++) for (int z = -101; z <= 101; z++)
			if (alice.getWorld().getBlockAt(x, 64, z).getType() == Material.CHEST) chest = chest == null ? alice.getWorld().getBlockAt(x, 64, z) : chest;
		// The chest's distance from the origin must be 100 within 1.5 blocks, which allows for
		// whole block coordinates.
		assertEquals(100, Math.hypot(chest.getX(), chest.getZ()), 1.5);
		Inventory items = ((Chest) chest.getState()).getInventory();
		assertEquals(54, items.getSize());
		// Slot 40 must land in chest slot 40, so slot positions carry over into the chest.
		assertEquals(new ItemStack(types.get(40), 7), items.getItem(40));
		MapMeta meta = (MapMeta) inventory.getItem(0).getItemMeta();
		assertEquals("Your items are here", EventUtilities.componentToString(meta.displayName()));
		// Every slot after 0 must be empty, leaving only the map.
		for (int slot = 1; slot < 41; slot++) assertNull(inventory.getItem(slot));
		MapView map = meta.getMapView();
		assertEquals(MapView.Scale.CLOSE, map.getScale());
		MapCanvas canvas = Backed.of(MapCanvas.class, new Object());
		map.getRenderers().getFirst().render(map, canvas, alice);
		assertEquals(MapCursor.Type.RED_X, canvas.getCursors().getCursor(0).getType());
		// The cursor's x must match the chest's block x within 2.
		assertEquals(chest.getX(), canvas.getCursors().getCursor(0).getX(), 2);
	}
}
