/*
 * Puts dirt in one inventory slot, activates the event and checks that every slot, the dirt slot
 * included, holds exactly one gold block.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.*;

import standin.Host;

class PersonalFortKnoxTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void fillsEverySlotWithGold() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		PlayerInventory inventory = alice.getInventory();
		inventory.setItem(5, new ItemStack(Material.DIRT, 3));
		TestHost.activate(TestHost.get(host, PersonalFortKnox.class));
		// The loop runs up to getSize, so each slot the inventory reports is checked, and the dirt
		// at slot 5 must have been replaced.
		for (int i = 0; i < inventory.getSize(); i++) {
			assertEquals(new ItemStack(Material.GOLD_BLOCK, 1), inventory.getItem(i));
		}
	}
}
