/*
 * Checks that TheVoices applies darkness for 600 ticks at amplifier 1. It also checks that sounds
 * play for the player during that time and stop once it ends.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class TheVoicesTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void darkensAndPlaysScarySoundsUntilTheTimerEnds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, TheVoices.class));
		PotionEffect darkness = alice.getPotionEffect(PotionEffectType.DARKNESS);
		assertEquals(600, darkness.getDuration());
		assertEquals(1, darkness.getAmplifier());
		host.tick(300);
		// Halfway, at 300 ticks, at least one sound has been recorded in the player's state.
		assertFalse(TestHost.state(alice).sounds().isEmpty());
		host.tick(300);
		// From tick 600 the sound count must not grow over the next 100 ticks, so playback ends
		// with the timer.
		int played = TestHost.state(alice).sounds().size();
		host.tick(100);
		assertEquals(played, TestHost.state(alice).sounds().size());
	}
}
