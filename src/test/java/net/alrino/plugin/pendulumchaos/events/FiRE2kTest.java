/*
 * Checks that FiRE2k gives 400 ticks of hunger and slowness, and that its display timer counts
 * down for each player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FiRE2kTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void hungerAndSlownessForTwentySeconds() {
		Player alice = host.join("Alice");
		FiRE2k event = TestHost.get(host, FiRE2k.class);
		TestHost.activate(event);
		// Comparing the toString output checks the effect type, the 400-tick duration and the
		// strength in one assertion.
		assertEquals("HUNGER:400t-x2", alice.getPotionEffect(PotionEffectType.HUNGER).toString());
		assertEquals("SLOWNESS:400t-x2", alice.getPotionEffect(PotionEffectType.SLOWNESS).toString());
		host.tick(100);
		// After 100 of the 400 ticks, 300 ticks remain on Alice's display timer.
		assertEquals(300, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
