/*
 * Checks that the bomb on a player who is hit gets defused and their helmet returned, while an
 * untouched player's bomb explodes when the timer runs out.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import standin.*;

class BombDefusalTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void hitDefusesOthersExplode() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		alice.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
		// Bob stands 10 blocks away, at x 10.5.
		bob.teleport(bob.getLocation().add(10, 0, 0));
		TestHost.activate(TestHost.get(host, BombDefusal.class));
		// The bomb replaces the helmet with a carved pumpkin, and the iron helmet comes back on
		// defusal.
		assertEquals(Material.CARVED_PUMPKIN, alice.getInventory().getHelmet().getType());
		// Bob hitting Alice is what defuses her bomb.
		host.server().getPluginManager().callEvent(new EntityDamageByEntityEvent(bob, alice, DamageCause.ENTITY_ATTACK, DamageSourceImpl.of(bob), 1));
		assertEquals(Material.IRON_HELMET, alice.getInventory().getHelmet().getType());
		assertEquals("The bomb on Alice has been defused!", TestHost.state(bob).messages().getLast());
		host.tick(800);
		assertTrue(TestHost.state(bob).messages().contains("Bomb timer: 0"));
		// Bob's bomb went off with power 6, the first explosion recorded in his world.
		assertEquals(6, WorldImpl.of(bob.getWorld()).explosions().getFirst().power());
		assertEquals(0.5, bob.getLocation().getX()); // died and respawned
	}
}
