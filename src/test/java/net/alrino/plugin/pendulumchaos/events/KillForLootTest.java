/*
 * Checks that KillForLoot replaces the drops of a mob killed by a player with three single items.
 * It does this only while active and only when a killing entity exists.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;

import standin.DamageSourceImpl;
import standin.Host;

class KillForLootTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void replacesDropsOfKillsByActivePlayers() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Zombie zombie = alice.getWorld().spawn(alice.getLocation(), Zombie.class);
		// The two stick stacks hold 3 sticks in all, the same number as the single-item drops
		// expected after activation.
		List<ItemStack> drops = List.of(new ItemStack(Material.STICK, 2), new ItemStack(Material.STICK, 1));
		EntityDeathEvent before = new EntityDeathEvent(zombie, DamageSourceImpl.of(alice), drops);
		host.server().getPluginManager().callEvent(before);
		// Before activation the drops come back unchanged.
		assertEquals(drops, before.getDrops());
		TestHost.activate(TestHost.get(host, KillForLoot.class));
		// With no causing entity the drops stay as given, even while the event is active.
		EntityDeathEvent byNobody = new EntityDeathEvent(zombie, DamageSourceImpl.of(null), drops);
		host.server().getPluginManager().callEvent(byNobody);
		assertEquals(drops, byNobody.getDrops());
		EntityDeathEvent event = new EntityDeathEvent(zombie, DamageSourceImpl.of(alice), drops);
		host.server().getPluginManager().callEvent(event);
		// A kill by Alice while the event is active yields three drops, each with amount 1.
		assertEquals(3, event.getDrops().size());
		assertTrue(event.getDrops().stream().allMatch(i -> i.getAmount() == 1));
	}
}
