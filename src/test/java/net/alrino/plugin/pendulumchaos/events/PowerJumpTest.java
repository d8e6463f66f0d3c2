/*
 * Activates the event and checks speed and jump boost at amplifier 1, which is level two, for 300
 * ticks, and that the display timer follows the effects down.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class PowerJumpTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void givesSpeedAndJumpBoostTwoFor15Seconds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		PowerJump event = TestHost.get(host, PowerJump.class);
		TestHost.activate(event);
		for (PotionEffectType type : new PotionEffectType[] { PotionEffectType.SPEED, PotionEffectType.JUMP_BOOST }) {
			assertEquals(1, alice.getPotionEffect(type).getAmplifier());
			assertEquals(300, alice.getPotionEffect(type).getDuration());
		}
		host.tick(100);
		// After 100 ticks the timer reads 300 - 100 = 200.
		assertEquals(200, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
