/*
 * Checks two things about SnowballWhisperer. First, after two ticks it has created two snowballs
 * shot by the player, each moving at speed 0.5. Second, its damage listener raises a snowball hit
 * on a mob to 4.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.*;
import standin.DamageSourceImpl;
import standin.Host;

class SnowballWhispererTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void circlesSnowballsThatHitMobsHarder() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SnowballWhisperer.class));
		// Exactly two snowballs must exist after two ticks, no more.
		host.tick(2);
		var snowballs = alice.getWorld().getEntitiesByClass(Snowball.class);
		assertEquals(2, snowballs.size());
		for (Snowball snowball : snowballs) {
			assertEquals(alice, snowball.getShooter());
			// Only the speed is compared, within 1e-9; the direction is left unchecked.
			assertEquals(0.5, snowball.getVelocity().length(), 1e-9);
		}
		Zombie zombie = alice.getWorld().spawn(alice.getLocation(), Zombie.class);
		// The hit starts at damage 0 with the player as source, so reaching 4 means the listener
		// sets the value rather than scaling it, since any factor times 0 stays 0.
		var hit = new EntityDamageByEntityEvent(snowballs.iterator().next(), zombie, DamageCause.PROJECTILE, DamageSourceImpl.of(alice), 0);
		host.server().getPluginManager().callEvent(hit);
		assertEquals(4, hit.getDamage());
	}
}
