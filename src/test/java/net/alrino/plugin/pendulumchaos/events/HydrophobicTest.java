/*
 * Checks that Hydrophobic removes water near the player each tick while active and stops once its
 * run is over. Water outside its reach and all other blocks are left alone.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class HydrophobicTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void removesWaterAroundThePlayerWhileActive() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		// Water at y 61 and 65 next to the player should be cleared, and water at y 66 should not.
		// Together these mark the vertical reach as three blocks below the feet and one above.
		for (int y : new int[] {61, 65, 66}) world.getBlockAt(-2, y, 2).setType(Material.WATER);
		// Water at (3, 64, 0) is three blocks east, just outside the horizontal reach that
		// includes (-2, 2).
		world.getBlockAt(3, 64, 0).setType(Material.WATER);
		TestHost.activate(TestHost.get(host, Hydrophobic.class));
		host.tick(1);
		assertEquals(Material.AIR, world.getBlockAt(-2, 61, 2).getType());
		assertEquals(Material.AIR, world.getBlockAt(-2, 65, 2).getType());
		assertEquals(Material.WATER, world.getBlockAt(-2, 66, 2).getType());
		assertEquals(Material.WATER, world.getBlockAt(3, 64, 0).getType());
		// The dirt under the grass stays dirt, so only water blocks are changed.
		assertEquals(Material.DIRT, world.getBlockAt(0, 62, 0).getType());
		// After 600 more ticks the event has ended, so water placed beside the player survives the
		// next tick.
		host.tick(600);
		world.getBlockAt(1, 64, 1).setType(Material.WATER);
		host.tick(1);
		assertEquals(Material.WATER, world.getBlockAt(1, 64, 1).getType());
	}
}
