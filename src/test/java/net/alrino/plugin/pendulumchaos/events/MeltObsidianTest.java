/*
 * Places two obsidian blocks near a joined player, activates the event and checks after ten ticks
 * which one turned to lava.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class MeltObsidianTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void meltsObsidianInRange() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		world.getBlockAt(2, 62, -2).setType(Material.OBSIDIAN);
		// Unlike the block at (2, 62, -2), this one at (3, 64, 0) must stay obsidian, which marks
		// the edge of the melting range.
		world.getBlockAt(3, 64, 0).setType(Material.OBSIDIAN);
		TestHost.activate(TestHost.get(host, MeltObsidian.class));
		host.tick(10);
		assertEquals(Material.LAVA, world.getBlockAt(2, 62, -2).getType());
		assertEquals(Material.OBSIDIAN, world.getBlockAt(3, 64, 0).getType());
		// The player's x is still 0.5, so melting does not move the player.
		assertEquals(0.5, alice.getLocation().getX());
	}
}
