/*
 * Checks that SpinAround allows flight, turns the player's yaw by 10 degrees per tick without
 * moving them, and withdraws flight after 200 ticks.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class SpinAroundTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void turnsTenDegreesATickWithFlightFor10Seconds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SpinAround.class));
		assertTrue(alice.getAllowFlight());
		host.tick(3);
		// Three ticks at 10 degrees give yaw 30, while x stays at the spawn's 0.5.
		assertEquals(30, alice.getLocation().getYaw());
		assertEquals(0.5, alice.getLocation().getX());
		// 3 + 197 = 200 ticks in all, which is ten seconds at 20 ticks per second.
		host.tick(197);
		assertFalse(alice.getAllowFlight());
	}
}
