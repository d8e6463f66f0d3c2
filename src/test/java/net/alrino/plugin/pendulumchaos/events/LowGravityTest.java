/*
 * Checks that LowGravity gives the player slow falling at amplifier 50 for 300 ticks, read
 * straight after a single activation.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;

import standin.Host;

class LowGravityTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void givesSlowFalling() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, LowGravity.class));
		PotionEffect effect = alice.getPotionEffect(PotionEffectType.SLOW_FALLING);
		assertEquals(50, effect.getAmplifier());
		assertEquals(300, effect.getDuration());
	}
}
