/*
 * Checks that InvisibleMobs makes mobs near a player invisible at amplifier 1 for 600 ticks, while
 * players and distant mobs stay visible.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class InvisibleMobsTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void makesNearbyMobsInvisible() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		// At about 31.6 blocks the near zombie falls inside the reach, and the far zombie at 40
		// falls outside it.
		Zombie near = alice.getWorld().spawn(alice.getLocation().add(10, 0, -30), Zombie.class);
		Zombie far = alice.getWorld().spawn(alice.getLocation().add(40, 0, 0), Zombie.class);
		TestHost.activate(TestHost.get(host, InvisibleMobs.class));
		assertEquals(600, near.getPotionEffect(PotionEffectType.INVISIBILITY).getDuration());
		// Unlike ImmortalMobs, the amplifier here is a plain 1, not a maximal value.
		assertEquals(1, near.getPotionEffect(PotionEffectType.INVISIBILITY).getAmplifier());
		assertFalse(far.hasPotionEffect(PotionEffectType.INVISIBILITY));
		// Bob stands near Alice but is a player, so he gets no invisibility.
		assertFalse(bob.hasPotionEffect(PotionEffectType.INVISIBILITY));
	}
}
