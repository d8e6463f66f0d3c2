/*
 * Checks that Lagging, while active, at some point moves the player back to a position recorded
 * earlier.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class LaggingTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void snapsThePlayerBackToAnEarlierSpot() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Lagging.class));
		// Each tick the player is teleported one block further east, for up to 399 ticks. The
		// first tick where x differs from the value just set must be a snap-back to a smaller x,
		// and a loop with no snap-back fails.
		for (int x = 1; x < 400; x++) {
			alice.teleport(new Location(alice.getWorld(), x, 64, 0));
			host.tick(1);
			if (alice.getLocation().getX() != x) {
				assertTrue(alice.getLocation().getX() < x);
				return;
			}
		}
		fail("never snapped back");
	}
}
