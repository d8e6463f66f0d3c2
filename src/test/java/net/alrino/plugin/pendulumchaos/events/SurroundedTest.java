/*
 * Checks that Surrounded spawns eight zombies at ground height 64, each between 4 and 6 blocks
 * horizontally from the player's spawn centre at x and z 0.5.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class SurroundedTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsZombiesOnTheFloorInACircle() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Surrounded.class));
		Collection<Zombie> zombies = alice.getWorld().getEntitiesByClass(Zombie.class);
		assertEquals(8, zombies.size());
		for (Zombie zombie : zombies) {
			assertEquals(64, zombie.getLocation().getY());
			// Only the horizontal distance from (0.5, 0.5) is measured, since height is checked on
			// its own. The failure message shows the actual distance.
			double distance = Math.hypot(zombie.getLocation().getX() - 0.5, zombie.getLocation().getZ() - 0.5);
			assertTrue(distance >= 4 && distance <= 6, "distance " + distance);
		}
	}
}
