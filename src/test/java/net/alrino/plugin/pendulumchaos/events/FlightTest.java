/*
 * Checks that the flight event allows flight one tick after activation and revokes it when the
 * player quits. It also checks that the event keeps setting flight while active and ends it once
 * 30 seconds have passed.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FlightTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void mayFlyForThirtySecondsOrUntilQuitting() {
		Player alice = host.join("Alice"), bob = host.join("Bob");
		TestHost.activate(TestHost.get(host, Flight.class));
		host.tick(1);
		assertTrue(alice.getAllowFlight());
		host.quit("Bob");
		assertFalse(bob.getAllowFlight());
		// Turning flight off during the run checks that the event turns it back on in later ticks.
		alice.setAllowFlight(false);
		// 1 + 598 = 599 ticks keep flight, and the 600th tick ends it.
		host.tick(30 * 20 - 2);
		assertTrue(alice.getAllowFlight());
		host.tick(1);
		assertFalse(alice.getAllowFlight());
	}
}
