/*
 * Checks that Swap reports itself available once two players have joined, and that activating it
 * exchanges their exact locations.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class SwapTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void swapsThePositionsOfTwoPlayers() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World world = alice.getWorld();
		Location away = new Location(world, 30.5, 70, -12.5);
		// Bob is moved away from the shared spawn, with fractional coordinates, so each player's
		// end location is distinct and exact.
		bob.teleport(away);
		Swap swap = TestHost.get(host, Swap.class);
		assertEquals(true, swap.isAvailable());
		TestHost.activate(swap);
		assertEquals(away, alice.getLocation());
		// Alice began at the world spawn, so that is where Bob must end up.
		assertEquals(world.getSpawnLocation(), bob.getLocation());
	}
}
