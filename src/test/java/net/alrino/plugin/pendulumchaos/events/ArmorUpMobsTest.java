/*
 * Checks that repeated activations fill only the empty armor slots of mobs near the player and
 * leave distant mobs bare.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.*;
import standin.Host;

class ArmorUpMobsTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void fillsEmptySlotsOfNearbyMobs() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Zombie near = alice.getWorld().spawn(alice.getLocation().add(5, 0, 0), Zombie.class);
		// 50 blocks away, used to show the range limit.
		Zombie far = alice.getWorld().spawn(alice.getLocation().add(50, 0, 0), Zombie.class);
		near.getEquipment().setHelmet(new ItemStack(Material.GOLDEN_HELMET));
		ArmorUpMobs event = TestHost.get(host, ArmorUpMobs.class);
		// A slot missed on every roll has a chance of 0.75^60, about 3e-8, so the assertions below
		// are stable.
		for (int i = 0; i < 60; i++) TestHost.activate(event); // 25 % a roll
		EntityEquipment equipment = near.getEquipment();
		// The golden helmet set beforehand is kept, not replaced by iron.
		assertEquals(Material.GOLDEN_HELMET, equipment.getHelmet().getType());
		assertEquals(Material.IRON_CHESTPLATE, equipment.getItem(EquipmentSlot.CHEST).getType());
		assertEquals(Material.IRON_BOOTS, equipment.getItem(EquipmentSlot.FEET).getType());
		assertNull(far.getEquipment().getItem(EquipmentSlot.CHEST));
	}
}
