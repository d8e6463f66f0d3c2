// Stand-in (not Paper): only the members this project calls.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerJumpEvent extends PlayerEvent {
	public PlayerJumpEvent(Player player) { super(player); }
}
