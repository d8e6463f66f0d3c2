// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final InventoryAction action;
	private boolean cancelled;

	/** A click on a raw slot of the view: the top inventory's slots, then the player's storage rows and hotbar. */
	public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action) {
		super(view);
		this.rawSlot = rawSlot;
		this.action = action;
	}

	public final HumanEntity getWhoClicked() { return transaction.getPlayer(); }

	public int getRawSlot() { return rawSlot; }

	public InventoryAction getAction() { return action; }

	/** The item in the clicked slot; null outside the window. */
	public ItemStack getCurrentItem() {
		Inventory top = transaction.getTopInventory();
		if (rawSlot < 0) return null;
		if (rawSlot < top.getSize()) return top.getItem(rawSlot);
		int slot = rawSlot - top.getSize();
		return transaction.getBottomInventory().getItem(slot < 27 ? slot + 9 : slot - 27);
	}

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
