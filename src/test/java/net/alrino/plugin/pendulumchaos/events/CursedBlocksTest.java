/*
 * Checks that the cursed-blocks event turns the block a player stands on into lava, but only after
 * a 20-tick delay. It also checks that a player whose feet are inside a block, rather than on top
 * of it, leaves that block unchanged.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class CursedBlocksTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void blockStoodOnTurnsToLavaAfterTheDelay() {
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World world = alice.getWorld();
		bob.teleport(new Location(world, 5.5, 63.5, 5.5)); // feet inside the grass block, not on top of it
		TestHost.activate(TestHost.get(host, CursedBlocks.class));
		// After 20 ticks the block under Alice is still grass, and the 21st tick is the first one
		// where lava is expected, so the delay ends strictly after tick 20.
		host.tick(20);
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(0, 63, 0).getType());
		host.tick(1);
		assertEquals(Material.LAVA, world.getBlockAt(0, 63, 0).getType());
		// Bob's grass at (5, 63, 5) stays unchanged because his feet were placed inside it.
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(5, 63, 5).getType());
	}
}
