/*
 * Checks that activating Virus turns ground under a player into the block they hold, that the
 * change keeps spreading over ticks, and that it stops once the player quits. infected counts
 * cobblestone in a fixed box around the origin, so counts taken before and after quitting can be
 * compared.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class VirusTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	/**
	 * Scans x and z from -8 to 8 and y from 55 to 70, a 17 by 16 by 17 box; cobblestone outside it
	 * is not counted.
	 */
	private static int infected(World world) {
		int count = 0;
		for (int x = -8; x <= 8; x++) for (int y = 55; y <= 70; y++) for (int z = -8; z <= 8; z++)
			if (world.getBlockAt(x, y, z).getType() == Material.COBBLESTONE) count++;
		return count;
	}

	@Test
	void theHeldBlockSpreadsFromUnderThePlayerUntilTheyQuit() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		alice.getInventory().setItem(0, new ItemStack(Material.COBBLESTONE, 5));
		TestHost.activate(TestHost.get(host, Virus.class));
		host.tick(1);
		assertEquals(Material.COBBLESTONE, world.getBlockAt(0, 63, 0).getType());
		host.tick(100);
		int count = infected(world);
		assertTrue(count > 3, "infected " + count);
		// Feet level stays air, so the spread replaces blocks below the player rather than
		// building upward.
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
		host.quit("Alice");
		host.tick(50);
		assertEquals(count, infected(world));
	}
}
