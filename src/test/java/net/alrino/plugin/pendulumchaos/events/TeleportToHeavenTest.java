/*
 * Checks that TeleportToHeaven lifts each player far upward onto a stone block placed directly
 * under their feet. The lift is limited by the world's height cap.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class TeleportToHeavenTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void liftsThePlayerOntoAPlatformBelowTheBuildLimit() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World world = alice.getWorld();
		bob.teleport(new Location(world, 10.5, 150, 0.5));
		TestHost.activate(TestHost.get(host, TeleportToHeaven.class));
		// Alice rises from y 64 to 264, which is 200 higher, and stands on stone at 263.
		assertEquals(264, alice.getLocation().getY());
		assertEquals(Material.STONE, world.getBlockAt(0, 263, 0).getType());
		// Bob at 150 plus 200 would pass the limit, so the cap decides his height, and his stone
		// block goes at 304.
		assertEquals(305, bob.getLocation().getY()); // 15 below the max height of 320
		assertEquals(Material.STONE, world.getBlockAt(10, 304, 0).getType());
	}
}
