// Stand-in (not Paper): only the members this project calls; the constructor takes only what is read.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;

	public EntityChangeBlockEvent(Entity what) { super(what); }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
