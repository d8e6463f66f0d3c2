/*
 * Activates VolleyballTime for one joined player and checks that exactly two ghasts appear, each
 * at height 74 and within 10 blocks horizontally of the block centre 0.5, 0.5.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class VolleyballTimeTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsGhastsAboveThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, VolleyballTime.class));
		Collection<Ghast> ghasts = alice.getWorld().getEntitiesByClass(Ghast.class);
		assertEquals(2, ghasts.size());
		for (Ghast ghast : ghasts) {
			Location at = ghast.getLocation();
			assertEquals(74, at.getY());
			// The bound is per axis, so a ghast may be up to 10 blocks off on x and on z at once.
			assertTrue(Math.abs(at.getX() - 0.5) <= 10 && Math.abs(at.getZ() - 0.5) <= 10);
		}
	}
}
