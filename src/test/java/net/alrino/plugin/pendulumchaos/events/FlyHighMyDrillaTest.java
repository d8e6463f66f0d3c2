/*
 * Checks that the fly-high event lifts each player 200 blocks, from 64 to 264, and puts a landing
 * item in slot 0. In the overworld it places a water bucket and drops the displaced item. In the
 * nether it places a red slime block named Nether Water(tm) and clears the block at y 127 above
 * that player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FlyHighMyDrillaTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void upTwoHundredWithWaterOrSlimeInTheNether() {
		Player alice = host.join("Alice"), bob = host.join("Bob");
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND));
		World nether = host.server().getWorld("world_nether");
		bob.teleport(new Location(nether, 0.5, 64, 0.5));
		// The bedrock at (0, 127, 0) sits above Bob in the nether, and the event is expected to
		// turn it into air.
		nether.getBlockAt(0, 127, 0).setType(Material.BEDROCK);
		TestHost.activate(TestHost.get(host, FlyHighMyDrilla.class));

		assertEquals(264, alice.getLocation().getY());
		assertEquals(Material.WATER_BUCKET, alice.getInventory().getItem(0).getType());
		// The diamond that was in slot 0 must now lie on the ground as an item entity.
		assertEquals(Material.DIAMOND, alice.getWorld().getEntitiesByClass(Item.class).iterator().next().getItemStack().getType());

		assertEquals(264, bob.getLocation().getY());
		ItemStack slime = bob.getInventory().getItem(0);
		assertEquals(Material.SLIME_BLOCK, slime.getType());
		assertEquals(Component.text("Nether Water(tm)", TextColor.color(0xFF0000)), slime.getItemMeta().displayName());
		assertEquals(Material.AIR, nether.getBlockAt(0, 127, 0).getType());
	}
}
