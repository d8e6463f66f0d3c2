/*
 * Checks that over 40 ticks TargetPractice spawns arrows 10 blocks from a point one block above
 * the player's feet. Each arrow must be outside solid blocks and fly straight at that point with
 * speed 1.5.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Collection;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class TargetPracticeTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void shootsArrowsAtThePlayerFromOpenAir() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, TargetPractice.class));
		host.tick(40);
		Collection<Arrow> arrows = alice.getWorld().getEntitiesByClass(Arrow.class);
		assertFalse(arrows.isEmpty());
		// The aim point is one block above the feet, and both distance and velocity are measured
		// against it.
		Location target = alice.getLocation().add(0, 1, 0);
		for (Arrow arrow : arrows) {
			assertEquals(10, arrow.getLocation().distance(target), 1e-9);
			assertFalse(arrow.getLocation().getBlock().isSolid());
			// The expected velocity is the unit vector from arrow to target scaled to 1.5, and the
			// arrow's velocity must match it within 1e-6.
			Vector aim = target.toVector().subtract(arrow.getLocation().toVector()).normalize().multiply(1.5);
			assertEquals(0, arrow.getVelocity().subtract(aim).length(), 1e-6);
		}
	}
}
