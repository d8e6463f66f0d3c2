/*
 * Checks that the Frozone event greets the player and puts packed ice under falling feet only when
 * those feet sit just above a block boundary. The platform stops once the player has died.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FrozoneTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void icePlatformUnderFallingFeetUntilDeath() {
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World world = alice.getWorld();
		// At y 80.1 Alice's feet are just above the edge at 80, so the platform is expected at 79.
		alice.teleport(new Location(world, 0.5, 80.1, 0.5));
		bob.teleport(new Location(world, 10.5, 80.5, 10.5)); // mid-block: no platform
		TestHost.activate(TestHost.get(host, Frozone.class));
		assertTrue(TestHost.state(alice).messages().contains("Honeeyyyy, where is my Super Suit?!"));
		host.tick(1);
		// (1, 79, -1) is a diagonal neighbour of the block below Alice, showing that the platform
		// spreads beyond a single block.
		assertEquals(Material.PACKED_ICE, world.getBlockAt(1, 79, -1).getType());
		assertEquals(Material.AIR, world.getBlockAt(10, 79, 10).getType());
		// After death, even a position just above a boundary must get no ice.
		alice.damage(100);
		alice.teleport(new Location(world, 20.5, 90.1, 20.5));
		host.tick(1);
		assertEquals(Material.AIR, world.getBlockAt(20, 89, 20).getType());
	}
}
