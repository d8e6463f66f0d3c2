// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerBedEnterEvent extends PlayerEvent {
	private final Block bed;

	public PlayerBedEnterEvent(Player who, Block bed) {
		super(who);
		this.bed = bed;
	}

	public Block getBed() { return bed; }
}
