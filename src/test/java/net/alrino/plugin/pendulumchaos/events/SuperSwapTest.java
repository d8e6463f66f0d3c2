/*
 * Checks that SuperSwap exchanges two players' positions and carries the blocks around each player
 * along with them. The blocks keep their offset from the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class SuperSwapTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void swapsPlayersWithTheirSurroundings() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World world = alice.getWorld();
		// Bob stands on block (100, 64, 100) while Alice stays at the spawn block (0, 64, 0).
		bob.teleport(new Location(world, 100.5, 64, 100.5));
		// This marker block sits at offset (1, 0, 1) from Alice's block. After the swap it must
		// show up at the same offset from Bob's old spot, (101, 64, 101), and its old place must
		// turn to air.
		new Location(world, 1, 64, 1).getBlock().setType(Material.DIAMOND_BLOCK);
		TestHost.activate(TestHost.get(host, SuperSwap.class));
		assertEquals(new Location(world, 100.5, 64, 100.5), alice.getLocation());
		assertEquals(new Location(world, 0.5, 64, 0.5), bob.getLocation());
		assertEquals(Material.DIAMOND_BLOCK, new Location(world, 101, 64, 101).getBlock().getType());
		assertEquals(Material.AIR, new Location(world, 1, 64, 1).getBlock().getType());
	}
}
