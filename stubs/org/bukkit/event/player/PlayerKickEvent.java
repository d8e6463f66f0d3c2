// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
	private final Component reason;
	private boolean cancelled;

	public PlayerKickEvent(Player player, Component reason) {
		super(player);
		this.reason = reason;
	}

	public Component reason() { return reason; }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
