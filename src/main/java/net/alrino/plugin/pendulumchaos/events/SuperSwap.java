/*
 * Moves players between each other's positions, and each player brings a cube of terrain from
 * around their old spot. Positions and block snapshots are taken for all players before anyone
 * moves, so later teleports and pastes cannot change a capture. Targets are reshuffled until
 * nobody is mapped to themselves. Each player is then teleported to their target's old position,
 * and their own snapshot is pasted around them there. Finally they are placed at their original
 * position within the block, facing their original direction.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Swap positions?")
public class SuperSwap extends AbstractEvent<SuperSwap.Configuration> {

	@Override
	protected void activateForAllPlayers(final EventContext context, final List<Player> players) {
		// create the location map
		final Map<Player, Location> positions = new HashMap<>();
		for (final Player player : players) {
			positions.put(player, player.getLocation());
		}

		// create snapshots
		final int radius = getConfig().getRadius();
		final Map<Player, SnapshotArea> snapshots = new HashMap<>();
		for (final Player player : players) {
			// All snapshots are taken before any paste, so terrain pasted for one player never
			// ends up in another player's snapshot.
			snapshots.put(player, SnapshotArea.copy(player, radius));
		}

		// create target players
		final List<Player> targets = new ArrayList<>(players);

		// ensure the player list does not match
		while (this.isInvalidTeleportTargets(players, targets)) {
			Collections.shuffle(targets);
		}

		// teleport players
		for (int i = 0; i < players.size(); i++) {
			final Player sourcePlayer = players.get(i);
			final Player targetPlayer = targets.get(i);

			final Location target = positions.get(targetPlayer);
			sourcePlayer.teleport(target);

			// The paste comes after the teleport, so the blocks land around the player's new
			// position.
			snapshots.get(sourcePlayer).paste(sourcePlayer);
		}
	}

	/**
	 * Returns true as soon as any index pairs a player with themselves.
	 */
	private boolean isInvalidTeleportTargets(final List<Player> players, final List<Player> targets) {
		for (int i = 0; i < players.size(); i++) {
			final Player player = players.get(i);
			final Player target = targets.get(i);
			if (player.equals(target)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isAvailable() {
		// With a single player no valid target order exists, and the shuffle loop could never end.
		return getEligeblePlayers().size() >= 2;
	}

	@Getter
	@RequiredArgsConstructor
	private static class SnapshotArea {

		private final int radius;
		private final SnapshotBlock[][][] blocks;
		/**
		 * Holds the player's position inside their block. Standing at (10.3, 64.0, -5.7) inside
		 * block (10, 64, -6) gives the offset (0.3, 0.0, 0.3).
		 */
		private final Vector offset;
		private final float yaw;
		private final float pitch;

		public static SnapshotArea copy(final Player player, final int radius) {
			// snapshot players location
			final Location playerLocation = player.getLocation();

			// calculate offset
			final Vector blockOffset = playerLocation.toVector().subtract(playerLocation.getBlock().getLocation().toVector());

			// snapshot area
			final Location corner = playerLocation.clone().subtract(radius, radius, radius);
			// The cube has radius*2 blocks per side, starting radius blocks below the player on
			// each axis. Radius 3 gives 6x6x6 = 216 blocks.
			final int size = radius * 2;
			final SnapshotBlock[][][] blocks = new SnapshotBlock[size][size][size];
			for (int x = 0; x < size; x++) {
				for (int y = 0; y < size; y++) {
					for (int z = 0; z < size; z++) {
						final Block block = corner.clone().add(x, y, z).getBlock();
						blocks[x][y][z] = SnapshotBlock.copy(block);
					}
				}
			}

			// snapshot direction
			final float yaw = playerLocation.getYaw();
			final float pitch = playerLocation.getPitch();

			return new SnapshotArea(radius, blocks, blockOffset, yaw, pitch);
		}

		public void paste(final Player player) {
			// The corner is measured from the block the player now stands in, so the pasted cube
			// lines up with the block grid.
			final Location corner = player.getLocation().getBlock().getLocation().subtract(this.radius, this.radius, this.radius);

			// paste blocks
			for (int x = 0; x < this.blocks.length; x++) {
				for (int y = 0; y < this.blocks.length; y++) {
					for (int z = 0; z < this.blocks.length; z++) {
						final Block block = corner.clone().add(x, y, z).getBlock();
						this.blocks[x][y][z].paste(block);
					}
				}
			}

			// reset direction
			final Location target = corner.clone().add(this.radius, this.radius, this.radius).add(this.offset);
			target.setPitch(this.pitch);
			target.setYaw(this.yaw);
			player.teleport(target);
		}

	}

	@Getter
	@RequiredArgsConstructor
	private static class SnapshotBlock {

		private final Material material;
		private final BlockData data;

		public static SnapshotBlock copy(final Block block) {
			final Material material = block.getType();
			final BlockData data = block.getBlockData();
			return new SnapshotBlock(material, data);
		}

		public void paste(final Block block) {
			// Passing false skips physics updates, so neighbouring blocks do not react while the
			// area is only partly pasted.
			block.setType(this.material, false);
			block.setBlockData(this.data, false);
		}

	}

	@Getter
	public static class Configuration extends StandardEventConfiguration {
		private int radius;
	}
}
