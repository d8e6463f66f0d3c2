/*
 * Checks the cursed-mask event. Activation swaps Alice's helmet for a carved pumpkin that carries
 * Binding Curse at level 1. When Bob dies, the golden helmet he wore before the event is dropped,
 * not a pumpkin. After a second activation, the pause command and two minutes of ticks, Alice must
 * hold the exact helmet stack she started with.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.ItemMetaImpl;

class CursedMaskTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void cursedPumpkinUntilTheEndOrDeath() {
		Player alice = host.join("Alice"), bob = host.join("Bob");
		ItemStack helmet = new ItemStack(Material.IRON_HELMET);
		alice.getInventory().setHelmet(helmet);
		bob.getInventory().setHelmet(new ItemStack(Material.GOLDEN_HELMET));
		TestHost.activate(TestHost.get(host, CursedMask.class));
		ItemStack mask = alice.getInventory().getHelmet();
		assertEquals(Material.CARVED_PUMPKIN, mask.getType());
		assertEquals(Map.of(Enchantment.BINDING_CURSE, 1), ItemMetaImpl.state(mask.getItemMeta()).enchants());

		// Damage of 100 is well above the default 20 health, so Bob dies, his helmet slot empties
		// and the only dropped entity is his golden helmet.
		bob.damage(100);
		assertNull(bob.getInventory().getHelmet());
		assertEquals(Material.GOLDEN_HELMET, bob.getWorld().getEntitiesByClass(Item.class).iterator().next().getItemStack().getType());

		TestHost.activate(TestHost.get(host, CursedMask.class));
		host.command("pause");
		// 2 * 60 * 20 = 2400 ticks, which is two minutes at 20 ticks per second.
		host.tick(2 * 60 * 20);
		assertEquals(helmet, alice.getInventory().getHelmet());
	}
}
