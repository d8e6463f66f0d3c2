/*
 * Checks that Thunderstorm turns on thunder and creates three lightning strikes near the player
 * within three ticks. It also checks that lightning damage is lowered while other damage from the
 * same bolt is left alone.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.DamageSourceImpl;
import standin.Host;

class ThunderstormTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void strikesAroundThePlayerAndScalesLightningDamage() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Thunderstorm.class));
		assertTrue(alice.getWorld().isThundering());
		host.tick(3);
		Collection<LightningStrike> bolts = alice.getWorld().getEntitiesByClass(LightningStrike.class);
		// Each strike must hit the ground at y 64 and lie within 8 blocks on x and on z of the
		// spawn centre (0.5, 0.5).
		assertEquals(3, bolts.size());
		for (LightningStrike bolt : bolts) {
			assertEquals(64, bolt.getLocation().getY());
			assertTrue(Math.abs(bolt.getLocation().getX() - 0.5) <= 8 && Math.abs(bolt.getLocation().getZ() - 0.5) <= 8);
		}
		LightningStrike bolt = bolts.iterator().next();
		// Both events come from the same bolt with 5 damage and differ only in cause, so the
		// listener must decide by cause rather than by damager.
		EntityDamageByEntityEvent lightning = new EntityDamageByEntityEvent(bolt, alice, DamageCause.LIGHTNING, DamageSourceImpl.of(bolt), 5);
		EntityDamageByEntityEvent attack = new EntityDamageByEntityEvent(bolt, alice, DamageCause.ENTITY_ATTACK, DamageSourceImpl.of(bolt), 5);
		host.server().getPluginManager().callEvent(lightning);
		host.server().getPluginManager().callEvent(attack);
		// Lightning damage drops from 5 to 3, while the attack stays at 5.
		assertEquals(3, lightning.getDamage());
		assertEquals(5, attack.getDamage());
	}
}
