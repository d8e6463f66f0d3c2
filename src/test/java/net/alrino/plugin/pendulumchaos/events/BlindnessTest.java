/*
 * Checks that blindness lasts 300 ticks at amplifier 0 and that the shown timer counts down with
 * it.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class BlindnessTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void blindForConfiguredTime() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Blindness event = TestHost.get(host, Blindness.class);
		TestHost.activate(event);
		assertEquals(300, alice.getPotionEffect(PotionEffectType.BLINDNESS).getDuration());
		assertEquals(0, alice.getPotionEffect(PotionEffectType.BLINDNESS).getAmplifier());
		host.tick(10);
		// 300 minus the 10 ticks run gives 290 left on this player's display timer.
		assertEquals(290, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
