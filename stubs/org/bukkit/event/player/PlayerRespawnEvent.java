// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	public PlayerRespawnEvent(Player player) { super(player); }
}
