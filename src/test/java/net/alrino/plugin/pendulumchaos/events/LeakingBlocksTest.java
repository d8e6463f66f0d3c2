/*
 * Checks that LeakingBlocks takes one block item from the player's inventory after each delay and
 * drops it as a falling block, while items that are not blocks stay put.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;

import standin.Host;

class LeakingBlocksTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void leaksOneBlockEveryDelay() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		// The diamond is not a placeable block and the two dirt are, so only the dirt should leak.
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND));
		alice.getInventory().setItem(3, new ItemStack(Material.DIRT, 2));
		TestHost.activate(TestHost.get(host, LeakingBlocks.class));
		// After 10 ticks there is exactly one falling dirt block and the dirt stack has dropped
		// from 2 to 1.
		host.tick(10);
		var falling = alice.getWorld().getEntitiesByClass(FallingBlock.class);
		assertEquals(1, falling.size());
		assertEquals(Material.DIRT, falling.iterator().next().getBlockData().getMaterial());
		assertEquals(1, alice.getInventory().getItem(3).getAmount());
		host.tick(20);
		// Twenty ticks later a second falling block exists, and the diamond in slot 0 is still
		// untouched.
		assertEquals(2, alice.getWorld().getEntitiesByClass(FallingBlock.class).size());
		assertEquals(new ItemStack(Material.DIAMOND), alice.getInventory().getItem(0));
	}
}
