/*
 * Checks which cells the fire-party event sets alight around the player. It fills air cells that
 * lie off the three axis planes through the player's block and within reach, and it leaves the
 * ground below untouched.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FirePartyTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void setsAirOffTheThreeAxisPlanesOnFire() {
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		TestHost.activate(TestHost.get(host, FireParty.class));
		assertEquals(Material.FIRE, world.getBlockAt(1, 65, 1).getType());
		assertEquals(Material.FIRE, world.getBlockAt(-2, 66, 2).getType());
		// x = 0 lies on a plane through the player, so this cell stays air.
		assertEquals(Material.AIR, world.getBlockAt(0, 65, 1).getType());
		// y = 64 is the player's own layer, one of the planes, so it stays air.
		assertEquals(Material.AIR, world.getBlockAt(1, 64, 1).getType());
		// x = 3 is beyond the reach, so it stays air.
		assertEquals(Material.AIR, world.getBlockAt(3, 65, 1).getType());
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(1, 63, 1).getType());
	}
}
