// Stand-in (not Paper): only the members this project calls; the constructor takes only what is read.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private final Player player;
	private boolean cancelled;

	/** The block has already been placed when this is called. */
	public BlockPlaceEvent(Block placedBlock, Player player) {
		super(placedBlock);
		this.player = player;
	}

	public Player getPlayer() { return player; }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
