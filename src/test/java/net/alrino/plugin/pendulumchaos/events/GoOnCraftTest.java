/*
 * Checks that GoOnCraft fills empty inventory slots with single crafting tables and keeps the
 * items in an occupied slot.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.*;
import standin.Host;

class GoOnCraftTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void fillsEmptySlotsWithCraftingTables() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		PlayerInventory inventory = alice.getInventory();
		// The stack of five stone in slot 3 must keep its type and count after activation.
		inventory.setItem(3, new ItemStack(Material.STONE, 5));
		TestHost.activate(TestHost.get(host, GoOnCraft.class));
		assertEquals(new ItemStack(Material.STONE, 5), inventory.getItem(3));
		// The samples are slot 0, slot 35 and the offhand slot 40, at both ends of the storage
		// range and beyond it, and each must hold exactly one crafting table.
		for (int slot : new int[] {0, 35, 40}) assertEquals(new ItemStack(Material.CRAFTING_TABLE, 1), inventory.getItem(slot));
	}
}
