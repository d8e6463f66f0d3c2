/*
 * Checks that the drop-held-item event empties the held slot and throws the whole stack as a
 * single item entity at three times the usual throw speed.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DropHeldItemTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void throwsTheHeldStackThreeTimesAsFast() {
		Player alice = host.join("Alice");
		// Slot 0 must be the held slot for a freshly joined player, since the assertions read it
		// back.
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 5));
		TestHost.activate(TestHost.get(host, DropHeldItem.class));
		assertNull(alice.getInventory().getItem(0));
		// A single item entity is expected, so index 0 is the thrown stack with all five diamonds.
		List<Item> items = List.copyOf(alice.getWorld().getEntitiesByClass(Item.class));
		assertEquals(new ItemStack(Material.DIAMOND, 5), items.get(0).getItemStack());
		assertEquals(0.9, items.get(0).getVelocity().getZ(), 1e-9); // facing south: 0.3 thrown, times 3
	}
}
