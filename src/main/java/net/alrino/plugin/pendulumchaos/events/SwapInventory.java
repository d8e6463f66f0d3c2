/*
 * Hands each player another player's inventory. Every player's storage, armor and offhand are
 * copied into a snapshot, then targets are reshuffled until nobody is paired with themselves. Each
 * player then receives a copy of their target's snapshot, and their client is refreshed. Open
 * inventory views are closed first, and at least two eligible players are needed.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

@PendulumEvent(name = "Swap Inventory")
public class SwapInventory extends AbstractEvent<StandardEventConfiguration> {

	@Override
	protected void activateForAllPlayers(final EventContext context, final List<Player> players) {
		// close inventories so they do not get overwritten
		for (final Player player : players) {
			player.closeInventory();
		}

		// create the inventory map
		final Map<Player, InventorySnapshot> inventories = new HashMap<>();
		for (final Player player : players) {
			// Every snapshot is taken before any inventory is overwritten, so each one holds its
			// owner's original items.
			inventories.put(player, InventorySnapshot.copy(player.getInventory()));
		}

		// create target players
		final List<Player> targets = new ArrayList<>(players);

		// ensure the player list does not match
		while (this.isInvalidTargets(players, targets)) {
			Collections.shuffle(targets);
		}

		// swap items
		for (int i = 0; i < players.size(); i++) {

			final Player sourcePlayer = players.get(i);
			final Player targetPlayer = targets.get(i);
			final InventorySnapshot targetInventory = inventories.get(targetPlayer);

			// check for null
			if (targetInventory == null) {
				// A player whose target has no snapshot keeps their current inventory.
				continue;
			}

			// apply inventory content
			targetInventory.apply(sourcePlayer.getInventory());

			// update inventory
			sourcePlayer.updateInventory();
		}
	}

	private boolean isInvalidTargets(final List<Player> players, final List<Player> targets) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).equals(targets.get(i))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isAvailable() {
		// With one player no valid pairing exists, and the shuffle loop would never end.
		return getEligeblePlayers().size() >= 2;
	}

	/**
	 * Captures only storage, armor and the offhand, as separate copies of the live stacks.
	 */
	private record InventorySnapshot(

			ItemStack[] storage,
			ItemStack[] armor,
			ItemStack offhand

	) {
		/**
		 * Clones every stack, so later changes to the live inventory do not reach the snapshot.
		 */
		public static InventorySnapshot copy(final PlayerInventory inventory) {
			return new InventorySnapshot(
					copyItems(inventory.getStorageContents()),
					copyItems(inventory.getArmorContents()),
					copyItem(inventory.getItemInOffHand()));
		}

		public void apply(final PlayerInventory inventory) {
			// Applies fresh clones, so the stacks in the live inventory are never the snapshot's
			// own objects.
			inventory.setStorageContents(copyItems(this.storage));
			inventory.setArmorContents(copyItems(this.armor));
			inventory.setItemInOffHand(copyItem(this.offhand));
		}

		private static ItemStack[] copyItems(final ItemStack[] items) {
			// A null array stays null, and null slots inside an array stay null.
			if (items == null) {
				return null;
			}

			final ItemStack[] copy = new ItemStack[items.length];
			for (int i = 0; i < items.length; i++) {
				copy[i] = copyItem(items[i]);
			}

			return copy;
		}

		private static ItemStack copyItem(final ItemStack item) {
			return item == null ? null : item.clone();
		}
	}
}
