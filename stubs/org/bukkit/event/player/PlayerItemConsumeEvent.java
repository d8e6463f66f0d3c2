// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends PlayerEvent implements Cancellable {
	private final ItemStack item;
	private boolean cancelled;

	public PlayerItemConsumeEvent(Player player, ItemStack item, EquipmentSlot hand) {
		super(player);
		this.item = item;
	}

	/** A copy of the item being consumed. */
	public ItemStack getItem() { return item.clone(); }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
