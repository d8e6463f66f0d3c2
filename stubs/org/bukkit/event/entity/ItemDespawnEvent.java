// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;

	/**
	 * No despawn location is kept, unlike Bukkit's.
	 */
	public ItemDespawnEvent(Item item) { super(item); }

	@Override
	public Item getEntity() { return (Item) entity; }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
