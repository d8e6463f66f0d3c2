/*
 * Gives a player an iron sword, an iron helmet and seven dirt, activates the event and checks one
 * tick later which items became gold. Iron gear turns into its golden counterpart, while the
 * off-hand dirt must stay equal to a fresh stack of seven dirt.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.*;

import standin.Host;

class MidasTouchTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void turnsEquipmentToGold() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		PlayerInventory inventory = alice.getInventory();
		inventory.setItem(EquipmentSlot.HAND, new ItemStack(Material.IRON_SWORD));
		inventory.setItem(EquipmentSlot.HEAD, new ItemStack(Material.IRON_HELMET));
		inventory.setItem(EquipmentSlot.OFF_HAND, new ItemStack(Material.DIRT, 7));
		TestHost.activate(TestHost.get(host, MidasTouch.class));
		host.tick(1);
		assertEquals(Material.GOLDEN_SWORD, inventory.getItemInMainHand().getType());
		assertEquals(Material.GOLDEN_HELMET, inventory.getHelmet().getType());
		assertEquals(new ItemStack(Material.DIRT, 7), inventory.getItemInOffHand());
		// Exactly two fire-charge sounds match the two converted items, so the unchanged dirt must
		// add none.
		assertEquals(2, TestHost.state(alice).sounds().stream().filter(Sound.ITEM_FIRECHARGE_USE::equals).count());
	}
}
