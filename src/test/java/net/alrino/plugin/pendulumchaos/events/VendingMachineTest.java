/*
 * Checks that VendingMachine places a chest at the player with a sign above it and gives three
 * gold ingots. Opening the chest must show a product menu instead of the chest's own contents.
 * Clicking a product costs one ingot, empties the slot and drops the product above the chest, and
 * dragging in the menu is cancelled.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.ServerImpl;

class VendingMachineTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void aChestMenuSellsProductsForGold() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, VendingMachine.class));
		Block chest = alice.getLocation().getBlock();
		assertEquals(Material.CHEST, chest.getType());
		Sign sign = (Sign) chest.getRelative(0, 1, 0).getState();
		assertEquals("Machine", ServerImpl.plain(sign.getSide(Side.BACK).line(1)));
		assertEquals(new ItemStack(Material.GOLD_INGOT, 3), alice.getInventory().getItem(0));

		// openInventory returns null here, yet the open view's top inventory afterwards is the
		// menu, so the chest's own contents are not what is shown.
		assertNull(alice.openInventory(((Chest) chest.getState()).getInventory()));
		Inventory menu = alice.getOpenInventory().getTopInventory();
		assertEquals("Military surplus ammo pack", ServerImpl.plain(menu.getItem(1).getItemMeta().displayName()));
		// Clicking menu slot 1 buys its product: the click is cancelled, the slot empties, gold
		// drops from 3 to 2 and a stack of 32 arrows appears.
		InventoryClickEvent click = new InventoryClickEvent(alice.getOpenInventory(), 1, InventoryAction.PICKUP_ALL);
		host.server().getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		assertNull(menu.getItem(1));
		assertEquals(2, alice.getInventory().getItem(0).getAmount());
		Item arrows = alice.getWorld().getEntitiesByClass(Item.class).iterator().next();
		assertEquals(new ItemStack(Material.ARROW, 32), arrows.getItemStack());
		// The dropped stack must lie within 0.5 of the point 1.2 above the chest block's centre.
		assertTrue(arrows.getLocation().distance(chest.getLocation().add(0.5, 1.2, 0.5)) < 0.5);
		// A drag over raw slots 40 and 3 must be cancelled as well.
		InventoryDragEvent drag = new InventoryDragEvent(alice.getOpenInventory(), Set.of(40, 3));
		host.server().getPluginManager().callEvent(drag);
		assertTrue(drag.isCancelled());
	}
}
