/*
 * Checks that the house is pasted at the block each player stands in, using floored coordinates.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class BuildAHouseTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void pastesTheHouseAtEachPlayersBlock() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		// Bob's position floors to block 20, 64, -6, since the floor of -5.2 is -6.
		bob.teleport(new Location(bob.getWorld(), 20.7, 64, -5.2));
		// The stone in each player's block shows the paste by turning to air.
		alice.getLocation().getBlock().setType(Material.STONE);
		bob.getLocation().getBlock().setType(Material.STONE);
		TestHost.activate(TestHost.get(host, BuildAHouse.class));
		// the placeholder house is one air block with its origin on it
		assertEquals(Material.AIR, alice.getWorld().getBlockAt(0, 64, 0).getType());
		assertEquals(Material.AIR, bob.getWorld().getBlockAt(20, 64, -6).getType());
	}
}
