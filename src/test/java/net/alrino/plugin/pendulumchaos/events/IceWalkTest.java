/*
 * Checks that IceWalk turns water in the ground layer near the player into ice each tick while
 * active, leaves other blocks alone, and stops after its run ends.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class IceWalkTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void freezesWaterUnderThePlayerWhileActive() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		// (2, 63, -2) lies within reach of the player and (3, 63, 0) lies just beyond it, so the
		// freeze reaches two blocks along each axis but not three.
		world.getBlockAt(2, 63, -2).setType(Material.WATER);
		world.getBlockAt(3, 63, 0).setType(Material.WATER);
		TestHost.activate(TestHost.get(host, IceWalk.class));
		host.tick(1);
		assertEquals(Material.ICE, world.getBlockAt(2, 63, -2).getType());
		assertEquals(Material.WATER, world.getBlockAt(3, 63, 0).getType());
		// The grass under the player stays grass, so only water is converted.
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(0, 63, 0).getType());
		// After 600 ticks the event is over, so water placed at (1, 63, 1) stays liquid.
		host.tick(600);
		world.getBlockAt(1, 63, 1).setType(Material.WATER);
		host.tick(1);
		assertEquals(Material.WATER, world.getBlockAt(1, 63, 1).getType());
	}
}
