// Stand-in (not Paper): only the members this project calls; the constructor takes only what is read.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerInteractAtEntityEvent extends PlayerEvent implements Cancellable {
	private boolean cancelled;

	public PlayerInteractAtEntityEvent(Player who) { super(who); }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
