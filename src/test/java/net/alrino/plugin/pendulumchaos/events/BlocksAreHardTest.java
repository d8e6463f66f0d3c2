/*
 * Checks that mining fatigue is applied for 200 ticks at amplifier 0 and that the display timer
 * tracks the time left.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class BlocksAreHardTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void miningFatigueForConfiguredTime() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		BlocksAreHard event = TestHost.get(host, BlocksAreHard.class);
		TestHost.activate(event);
		assertEquals(200, alice.getPotionEffect(PotionEffectType.MINING_FATIGUE).getDuration());
		assertEquals(0, alice.getPotionEffect(PotionEffectType.MINING_FATIGUE).getAmplifier());
		host.tick(10);
		// 200 minus the 10 elapsed ticks leaves 190 for this player.
		assertEquals(190, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
