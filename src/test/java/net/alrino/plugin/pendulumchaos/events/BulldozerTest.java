/*
 * Checks that a wall the player touches is cleared, except for bedrock and the row above the
 * cleared height.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class BulldozerTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void clearsWallThePlayerTouches() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		// Builds stone at z 1, from x -1 to 1 and y 64 to 67, three blocks wide and four tall.
		for (int y = 64; y < 68; y++) for (int x = -1; x <= 1; x++) world.getBlockAt(x, y, 1).setType(Material.STONE);
		world.getBlockAt(-1, 64, 1).setType(Material.BEDROCK);
		TestHost.activate(TestHost.get(host, Bulldozer.class));
		host.tick(1);
		// At z 0.5 the player's box stops short of the wall.
		assertEquals(Material.STONE, world.getBlockAt(0, 64, 1).getType()); // not touched yet
		alice.teleport(alice.getLocation().add(0, 0, 0.2)); // box edge at z 1.0
		host.tick(1);
		// The stone at x 1, y 66 is gone, while the bedrock and the row at y 67 remain.
		assertEquals(Material.AIR, world.getBlockAt(1, 66, 1).getType());
		assertEquals(Material.BEDROCK, world.getBlockAt(-1, 64, 1).getType());
		assertEquals(Material.STONE, world.getBlockAt(0, 67, 1).getType());
	}
}
