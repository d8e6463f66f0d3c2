/*
 * Checks that the event drops an anvil high above the player, which breaks blocks in its way and
 * drifts toward the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class AnvilAirdropTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void anvilAboveHomesInAndBreaksBlocks() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		TestHost.activate(TestHost.get(host, AnvilAirdrop.class));
		FallingBlock anvil = world.getEntitiesByClass(FallingBlock.class).iterator().next();
		assertEquals(Material.ANVIL, anvil.getBlockData().getMaterial());
		// 30 blocks above the player's y of 64.
		assertEquals(94, anvil.getLocation().getY());
		world.getBlockAt(0, 93, 0).setType(Material.STONE);
		// The stone right below the anvil should be cleared, and the barrier beside it kept.
		world.getBlockAt(1, 93, 0).setType(Material.BARRIER);
		alice.teleport(alice.getLocation().add(10, 0, 0));
		host.tick(1);
		assertEquals(Material.AIR, world.getBlockAt(0, 93, 0).getType());
		assertEquals(Material.BARRIER, world.getBlockAt(1, 93, 0).getType());
		// After the player moves 10 blocks along +x, the anvil's x velocity becomes 0.05 toward
		// them.
		assertEquals(0.05, anvil.getVelocity().getX(), 1e-9);
	}
}
