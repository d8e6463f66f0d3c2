/*
 * Checks that the drop-inventory event empties every slot of a player inventory, including main
 * storage, armor and off hand, and drops each item with twice the normal upward pop.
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

class DropInventoryTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsStorageArmorAndOffHand() {
		Player alice = host.join("Alice");
		// One item goes into each region: slot 20 in main storage, a helmet in armor, and a stick
		// in the off hand.
		alice.getInventory().setItem(20, new ItemStack(Material.DIRT));
		alice.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
		alice.getInventory().setItemInOffHand(new ItemStack(Material.STICK));
		TestHost.activate(TestHost.get(host, DropInventory.class));
		// For a player inventory getSize also counts the armor and off-hand slots, so every slot
		// must read null.
		for (int i = 0; i < alice.getInventory().getSize(); i++) assertNull(alice.getInventory().getItem(i));
		var items = alice.getWorld().getEntitiesByClass(Item.class);
		assertEquals(Set.of(Material.DIRT, Material.IRON_HELMET, Material.STICK), items.stream().map(i -> i.getItemStack().getType()).collect(Collectors.toSet()));
		items.forEach(i -> assertEquals(0.4, i.getVelocity().getY(), 1e-9)); // the 0.2 pop-up, times 2
	}
}
