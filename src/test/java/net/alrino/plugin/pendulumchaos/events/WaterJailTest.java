/*
 * Activates WaterJail with two players in different places and checks that the jail is pasted at
 * each player's own block. Cobblestone is placed at both spots first, so finding air there proves
 * the paste reached them.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class WaterJailTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void pastesTheJailAtEachPlayersBlock() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World world = alice.getWorld();
		// Coordinates -7.5, 70.9, 3.5 floor to block -8, 70, 3, the spot checked below.
		bob.teleport(new Location(world, -7.5, 70.9, 3.5));
		world.getBlockAt(0, 64, 0).setType(Material.COBBLESTONE);
		world.getBlockAt(-8, 70, 3).setType(Material.COBBLESTONE);
		TestHost.activate(TestHost.get(host, WaterJail.class));
		// the placeholder jail is one air block with its origin on it
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(-8, 70, 3).getType());
	}
}
