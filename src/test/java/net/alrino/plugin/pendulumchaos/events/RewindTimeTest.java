/*
 * Builds a short history for one player: five ticks at the start, a ten-block teleport, one more
 * tick, then a stone block placed through a fired place event. Two ticks after activation the
 * player must be back at the start, the stone must be gone and dropped as an item, and fall damage
 * must be cancelled.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.*;
import standin.Host;

class RewindTimeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void playsTheRecentPastBackwardsUndoingPlacedBlocks() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Location start = alice.getLocation();
		host.tick(5);
		alice.teleport(start.clone().add(10, 0, 0));
		host.tick(1);
		Block block = alice.getWorld().getBlockAt(2, 64, 2);
		block.setType(Material.STONE);
		host.server().getPluginManager().callEvent(new BlockPlaceEvent(block, alice));
		TestHost.activate(TestHost.get(host, RewindTime.class));
		host.tick(2);
		assertEquals(start, alice.getLocation());
		assertEquals(Material.AIR, block.getType());
		// The undone block does not just vanish; it comes back as a dropped stone item in the
		// world.
		assertEquals(Material.STONE, alice.getWorld().getEntitiesByClass(Item.class).iterator().next().getItemStack().getType());
		EntityDamageEvent damage = new EntityDamageEvent(alice, DamageCause.FALL, 5);
		host.server().getPluginManager().callEvent(damage);
		assertTrue(damage.isCancelled());
	}
}
