/*
 * Activates the event and checks that all four armor slots hold leather pieces dyed red.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.*;

import standin.Host;

class Ome44ArmorTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dressesThePlayerInRedLeather() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Ome44Armor.class));
		ItemStack[] armor = alice.getInventory().getArmorContents();
		// getArmorContents orders the slots boots, leggings, chestplate, helmet, so the expected
		// types follow that order index by index.
		Material[] expected = {Material.LEATHER_BOOTS, Material.LEATHER_LEGGINGS, Material.LEATHER_CHESTPLATE, Material.LEATHER_HELMET};
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i], armor[i].getType());
			// The cast to LeatherArmorMeta fails with a ClassCastException, not an assertion, if a
			// slot holds anything but leather.
			assertEquals(Color.RED, ((LeatherArmorMeta) armor[i].getItemMeta()).getColor());
		}
	}
}
