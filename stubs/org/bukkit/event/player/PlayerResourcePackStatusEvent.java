// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerResourcePackStatusEvent extends PlayerEvent {
	private final Status status;

	public PlayerResourcePackStatusEvent(Player player, Status status) {
		super(player);
		this.status = status;
	}

	public Status getStatus() { return status; }

	public enum Status { SUCCESSFULLY_LOADED, DECLINED, FAILED_DOWNLOAD, ACCEPTED, DOWNLOADED, INVALID_URL, FAILED_RELOAD, DISCARDED }
}
