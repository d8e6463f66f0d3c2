/*
 * Checks Teleport in two settings. With the default config it puts the player in the same world on
 * top of a random column within ±2000 blocks. With distanceInBlocks set to 5 in the nether, it
 * lands the player below the bedrock roof, within 5 blocks.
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
import org.junit.jupiter.api.Test;

import standin.Host;

class TeleportTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void teleportsOntoTheSurfaceOfARandomColumn() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Teleport.class));
		Location at = alice.getLocation();
		assertEquals(alice.getWorld(), at.getWorld());
		// The range is half-open, from -2000 inclusive to 2000 exclusive. The location string
		// serves as the failure message.
		assertTrue(at.getX() >= -2000 && at.getX() < 2000 && at.getZ() >= -2000 && at.getZ() < 2000, at.toString());
		assertEquals(64, at.getY());
		// Air at the feet with grass below means the player stands on the surface, here at y 64.
		assertEquals(Material.AIR, at.getBlock().getType());
		assertEquals(Material.GRASS_BLOCK, at.clone().add(0, -1, 0).getBlock().getType());
	}

	@Test
	void inTheNetherLandsUnderTheRoofWithinTheDistance() throws Exception {
		// startWith edits the loaded config before the host starts, here setting distanceInBlocks
		// in the Teleport section to 5.
		host = TestHost.startWith(config -> config.getAsJsonObject("events").getAsJsonObject("Teleport").addProperty("distanceInBlocks", 5));
		Player alice = host.join("Alice");
		World nether = host.server().getWorld("world_nether");
		// A bedrock roof at y 127 over x and z from -5 to 4 covers the area the event can pick
		// with distance 5. The player must then land at y 64 rather than on top of the roof.
		for (int x = -5; x < 5; x++) for (int z = -5; z < 5; z++) nether.getBlockAt(x, 127, z).setType(Material.BEDROCK);
		alice.teleport(new Location(nether, 0.5, 64, 0.5));
		TestHost.activate(TestHost.get(host, Teleport.class));
		Location at = alice.getLocation();
		assertTrue(at.getX() >= -5 && at.getX() < 5 && at.getZ() >= -5 && at.getZ() < 5, at.toString());
		assertEquals(64, at.getY());
	}
}
