/*
 * Checks that Levitating takes the player off any vehicle and applies levitation at amplifier 4
 * for 200 ticks.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;

import standin.Host;

class LevitatingTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dismountsAndLevitates() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Pig pig = alice.getWorld().spawn(alice.getLocation(), Pig.class);
		// Alice rides a pig first, so an empty passenger list after activation shows the event
		// dismounted her.
		pig.addPassenger(alice);
		TestHost.activate(TestHost.get(host, Levitating.class));
		assertTrue(pig.getPassengers().isEmpty());
		PotionEffect effect = alice.getPotionEffect(PotionEffectType.LEVITATION);
		assertEquals(4, effect.getAmplifier());
		assertEquals(200, effect.getDuration());
	}
}
