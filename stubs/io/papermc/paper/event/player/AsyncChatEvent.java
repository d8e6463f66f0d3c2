// Stand-in (not Paper): only the members this project calls.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** A chat message a player sent. */
public class AsyncChatEvent extends PlayerEvent {
	private final Component message;

	public AsyncChatEvent(Player player, Component message) {
		super(player);
		this.message = message;
	}

	public Component message() { return message; }
}
