/*
 * Checks that the fake-teleport event sends the player to a random spot on the ground and returns
 * them home after 30 seconds, and that two overlapping paused runs still end at home. A second
 * test sets a configured distance and checks that it bounds the random spot.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FakeTeleportTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void landsOnTheGroundFarAwayAndComesBack() {
		Player alice = host.join("Alice");
		Location home = alice.getLocation();
		TestHost.activate(TestHost.get(host, FakeTeleport.class));
		Location away = alice.getLocation();
		assertNotEquals(home, away);
		assertEquals(64, away.getY()); // standing on the grass at 63
		// Without extra configuration the spot lies within 2000 blocks on both x and z.
		assertTrue(Math.abs(away.getX()) <= 2000 && Math.abs(away.getZ()) <= 2000, away.toString());
		host.tick(30 * 20);
		assertEquals(home, alice.getLocation());

		host.command("pause");
		TestHost.activate(TestHost.get(host, FakeTeleport.class));
		TestHost.activate(TestHost.get(host, FakeTeleport.class));
		// 2 * 30 * 20 = 1200 ticks covers both runs, and the player must end at the original home,
		// not at a spot reached during the first run.
		host.tick(2 * 30 * 20);
		assertEquals(home, alice.getLocation());
	}

	@Test
	void staysWithinTheConfiguredDistance() throws Exception {
		// The host from @BeforeEach is stopped and replaced by one whose config sets
		// distanceInBlocks to 5 for this event.
		host.stop();
		host = TestHost.startWith(config -> config.getAsJsonObject("events").getAsJsonObject("FakeTeleport").addProperty("distanceInBlocks", 5));
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, FakeTeleport.class));
		Location away = alice.getLocation();
		// The bounds are half-open, from -5 inclusive to 5 exclusive, on both x and z.
		assertTrue(away.getX() >= -5 && away.getX() < 5 && away.getZ() >= -5 && away.getZ() < 5, away.toString());
	}
}
