// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
	private final Set<Integer> rawSlots;
	private boolean cancelled;

	/**
	 * Keeps only slot numbers, while Bukkit's also carries the new items and cursor.
	 */
	public InventoryDragEvent(InventoryView view, Set<Integer> rawSlots) {
		super(view);
		this.rawSlots = Set.copyOf(rawSlots);
	}

	public final HumanEntity getWhoClicked() { return transaction.getPlayer(); }

	public Set<Integer> getRawSlots() { return rawSlots; }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
