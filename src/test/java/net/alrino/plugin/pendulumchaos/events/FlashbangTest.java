/*
 * Checks that the flashbang event emits explosion particles at the player's eye location in five
 * bursts over 15 seconds, with each burst fading away.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.WorldImpl;

class FlashbangTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void aFadingBurstEveryThreeSecondsForFifteenSeconds() {
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Flashbang.class));
		// 15 * 20 + 60 = 360 ticks gives the last burst time to finish.
		host.tick(15 * 20 + 60);
		var particles = WorldImpl.of(alice.getWorld()).particles();
		assertEquals(5 * 29, particles.size()); // 29 ticks of every 60, counting down 29..1
		// Counts from 29 down to 1 sum to 29 * 30 / 2 = 435 per burst, so five bursts give 2175.
		assertEquals(5 * 435, particles.stream().mapToInt(WorldImpl.Particles::count).sum());
		particles.forEach(p -> assertEquals(new WorldImpl.Particles(Particle.EXPLOSION, alice.getEyeLocation(), p.count()), p));
	}
}
