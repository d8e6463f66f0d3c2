/*
 * Activates YoghurtIncident for a player looking along +z and probes blocks to pin down the hole's
 * shape. The hole is air around column 0, 4, with a snow floor one layer below its bottom and
 * untouched stone under that. Grass is left outside its x and z edges.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class YoghurtIncidentTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void digsASnowFlooredHoleAheadOfTheLookDirection() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		TestHost.activate(TestHost.get(host, YoghurtIncident.class));
		// yaw 0 looks to +z; walk speed 0.2 puts the hole 4 blocks ahead, from y 67 down to 54
		assertEquals(Material.AIR, world.getBlockAt(0, 63, 4).getType());
		// Corner -1, 3 being air shows the hole reaches at least one block to each side of x 0, z
		// 4.
		assertEquals(Material.AIR, world.getBlockAt(-1, 54, 3).getType());
		assertEquals(Material.SNOW_BLOCK, world.getBlockAt(1, 53, 5).getType());
		assertEquals(Material.STONE, world.getBlockAt(0, 52, 4).getType());
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(0, 63, 2).getType());
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(2, 63, 4).getType());
	}
}
