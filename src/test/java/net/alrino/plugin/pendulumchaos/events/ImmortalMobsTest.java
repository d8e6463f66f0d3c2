/*
 * Checks that ImmortalMobs gives mobs near a player resistance at amplifier 255 for 600 ticks.
 * Players and mobs farther away get nothing.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class ImmortalMobsTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void givesNearbyMobsResistance() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		// The near zombie is about 31.6 blocks from Alice and the far one 40, so the reach lies
		// somewhere between those distances.
		Zombie near = alice.getWorld().spawn(alice.getLocation().add(10, 0, -30), Zombie.class);
		Zombie far = alice.getWorld().spawn(alice.getLocation().add(40, 0, 0), Zombie.class);
		TestHost.activate(TestHost.get(host, ImmortalMobs.class));
		assertEquals(600, near.getPotionEffect(PotionEffectType.RESISTANCE).getDuration());
		// Amplifier 255 is the highest resistance level checked here.
		assertEquals(255, near.getPotionEffect(PotionEffectType.RESISTANCE).getAmplifier());
		assertFalse(far.hasPotionEffect(PotionEffectType.RESISTANCE));
		// Bob is within range but is a player, and players are excluded from the effect.
		assertFalse(bob.hasPotionEffect(PotionEffectType.RESISTANCE));
	}
}
