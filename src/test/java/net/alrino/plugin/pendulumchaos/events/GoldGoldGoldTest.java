/*
 * Checks that GoldGoldGold drops a single item entity holding a stack of three gold ingots at the
 * player's eye height.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class GoldGoldGoldTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsThreeGoldIngotsAtTheEyes() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, GoldGoldGold.class));
		// The list is copied so it can be indexed, and its size of 1 shows the three ingots come
		// as one stack, not as separate drops.
		List<Item> items = List.copyOf(alice.getWorld().getEntitiesByClass(Item.class));
		assertEquals(1, items.size());
		assertEquals(Material.GOLD_INGOT, items.get(0).getItemStack().getType());
		assertEquals(3, items.get(0).getItemStack().getAmount());
		// Feet at y 64 plus an eye height of about 1.62 gives roughly 65.6. The 0.3 tolerance
		// allows for the small offset of the drop.
		assertEquals(65.6, items.get(0).getLocation().getY(), 0.3);
	}
}
