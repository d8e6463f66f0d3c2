/*
 * Checks that VacuumInventory puts one named barrier item into the player's inventory and moves it
 * to another slot over time. When the event ends, the barrier must be removed wherever it sits,
 * even after being moved by hand. Clicking a barrier in an open inventory must be cancelled with a
 * message to the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.StreamSupport;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.InventoryImpl;
import standin.ServerImpl;

class VacuumInventoryTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	/**
	 * Counts barrier stacks across the player's inventory, skipping empty slots that read null.
	 */
	private static long barriers(Player player) {
		return StreamSupport.stream(player.getInventory().spliterator(), false).filter(i -> i != null && i.getType() == Material.BARRIER).count();
	}

	@Test
	void aVacuumWandersThroughTheInventoryAndCannotBeClicked() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		VacuumInventory event = TestHost.get(host, VacuumInventory.class);
		TestHost.activate(event);
		// Reads the slot the event tracks for this player's barrier.
		int start = event.getIndexOfBarrierBlock(alice);
		assertEquals("Sweeper9k", ServerImpl.plain(alice.getInventory().getItem(start).getItemMeta().displayName()));
		host.tick(20);
		// After 20 ticks the barrier sits in a new slot, and only one exists, so the old slot was
		// cleared.
		assertNotEquals(start, event.getIndexOfBarrierBlock(alice));
		assertEquals(1, barriers(alice));
		host.tick(279);
		// from slot 0 its last hop stays in the storage slots, which the final removal clears
		int now = event.getIndexOfBarrierBlock(alice);
		// The barrier is moved by hand into slot 0 and its old slot emptied. If it already sits in
		// slot 0, slot 1 is cleared instead, which leaves it in place.
		alice.getInventory().setItem(0, alice.getInventory().getItem(now));
		alice.getInventory().setItem(now == 0 ? 1 : now, null);
		// The 300th tick ends the event, and no barrier may remain.
		host.tick(1);
		assertEquals(0, barriers(alice));

		// the same at the end in an armor slot
		TestHost.activate(event);
		// A second run of 299 ticks, after which the barrier is moved by hand into slot 39 before
		// the final tick.
		host.tick(299);
		int at = event.getIndexOfBarrierBlock(alice);
		ItemStack vacuum = alice.getInventory().getItem(at);
		alice.getInventory().setItem(at, null);
		alice.getInventory().setItem(39, vacuum);
		host.tick(1);
		assertEquals(0, barriers(alice));

		// A 9-slot chest with a barrier in slot 0 is opened. Picking up that slot must be
		// cancelled and the player must get the fixed message.
		Inventory chest = InventoryImpl.create(9);
		chest.setItem(0, new ItemStack(Material.BARRIER));
		InventoryClickEvent click = new InventoryClickEvent(alice.openInventory(chest), 0, InventoryAction.PICKUP_ALL);
		host.server().getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		assertTrue(TestHost.state(alice).messages().contains("Sweeper9k cannot be stopped from eating your items..."));
	}
}
