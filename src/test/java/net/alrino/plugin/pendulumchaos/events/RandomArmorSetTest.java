/*
 * Activates the event and checks that each armor slot holds a piece of the right kind, whatever
 * material was picked.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class RandomArmorSetTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void fillsEachArmorSlotWithMatchingArmor() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, RandomArmorSet.class));
		ItemStack[] armor = alice.getInventory().getArmorContents();
		String[] kinds = { "_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET" };
		// Only the name suffix is matched, so any material passes, and the slots run boots first,
		// as getArmorContents orders them.
		for (int i = 0; i < 4; i++) assertTrue(armor[i].getType().name().endsWith(kinds[i]), armor[i].toString());
	}
}
