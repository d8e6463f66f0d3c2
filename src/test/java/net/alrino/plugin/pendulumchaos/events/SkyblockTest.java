/*
 * Puts one player in the overworld and one in the nether, activates the event and checks that each
 * is lifted up and stands on stone.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class SkyblockTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void liftsThePlayerOntoAnIslandAndOpensTheNetherAboveThem() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		World nether = host.server().getWorld("world_nether");
		bob.teleport(new Location(nether, 0.5, 64, 0.5));
		nether.getBlockAt(-5, 150, 4).setType(Material.NETHERRACK);
		TestHost.activate(TestHost.get(host, Skyblock.class));
		assertEquals(264, alice.getLocation().getY());
		assertEquals(Material.STONE, alice.getWorld().getBlockAt(0, 263, 0).getType());
		// In the nether the player ends at 199 on stone at 198, and the netherrack placed at (-5,
		// 150, 4), below that spot, must have been cleared to air.
		assertEquals(199, bob.getLocation().getY());
		assertEquals(Material.AIR, nether.getBlockAt(-5, 150, 4).getType());
		assertEquals(Material.STONE, nether.getBlockAt(0, 198, 0).getType());
	}
}
