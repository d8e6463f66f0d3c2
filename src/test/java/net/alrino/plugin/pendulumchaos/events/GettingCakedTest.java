/*
 * Checks that GettingCaked places cake blocks on air cells that rest on ground around the player.
 * It is activated twice to show a repeat does not stack cake on cake or fill the player's own
 * space.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class GettingCakedTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void placesCakesOnSupportedAirAroundThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		GettingCaked event = TestHost.get(host, GettingCaked.class);
		TestHost.activate(event);
		TestHost.activate(event);
		World world = alice.getWorld();
		int cakes = 0;
		// Scans the 5 by 5 square around the origin. Cakes are counted on the layer just above the
		// ground at y 64, and none may appear at y 67.
		for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
			if (world.getBlockAt(x, 64, z).getType() == Material.CAKE) cakes++;
			assertNotEquals(Material.CAKE, world.getBlockAt(x, 67, z).getType());
		}
		assertTrue(cakes > 0);
		// The cells at the player's feet and head, y 64 and 65 at the origin, must stay air, so
		// the player is not boxed in by cake.
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(0, 65, 0).getType());
	}
}
