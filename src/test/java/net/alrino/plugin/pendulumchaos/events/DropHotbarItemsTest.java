/*
 * Checks that the drop-hotbar-items event drops only slots 0 to 8 and leaves slot 9, the first
 * main-storage slot, in place. Every dropped item must leave with twice the normal upward pop.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;
import java.util.stream.Collectors;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DropHotbarItemsTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsOnlyTheNineHotbarSlots() {
		Player alice = host.join("Alice");
		// Slots 0 and 8 are the two ends of the hotbar and slot 9 lies just past it, so together
		// they pin down both boundaries.
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND));
		alice.getInventory().setItem(8, new ItemStack(Material.STICK));
		alice.getInventory().setItem(9, new ItemStack(Material.DIRT));
		TestHost.activate(TestHost.get(host, DropHotbarItems.class));
		assertNull(alice.getInventory().getItem(0));
		assertNull(alice.getInventory().getItem(8));
		assertEquals(Material.DIRT, alice.getInventory().getItem(9).getType());
		var items = alice.getWorld().getEntitiesByClass(Item.class);
		// Set equality proves that both hotbar types dropped and that no dirt entity appeared.
		assertEquals(Set.of(Material.DIAMOND, Material.STICK), items.stream().map(i -> i.getItemStack().getType()).collect(Collectors.toSet()));
		items.forEach(i -> assertEquals(0.4, i.getVelocity().getY(), 1e-9)); // the 0.2 pop-up, times 2
	}
}
