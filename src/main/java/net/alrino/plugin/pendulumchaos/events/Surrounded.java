/*
 * Spawns a ring of zombies around each affected player. The configured number of points is spread
 * at equal angles on a circle with the configured radius. For each point, a vertical search looks
 * for a solid floor block with two non-solid blocks above it, and spawns one zombie on that floor.
 * A point with no such spot in range gets no zombie.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Surrounded")
public class Surrounded extends AbstractEvent<Surrounded.Config> {

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		final int amount = getConfig().getAmount();
		for (double i = 0; i < amount; i++) {

			// calculate angle
			final double angle = 2 * Math.PI / amount * i;

			// try creating the monster
			this.tryCreateMonster(player.getLocation(), angle);
		}
	}

	private boolean tryCreateMonster(final Location location, final double angle) {
		final double x = Math.cos(angle) * getConfig().getDistance();
		final double z = Math.sin(angle) * getConfig().getDistance();
		final Block block = location.clone().add(new Vector(x, 0, z)).getBlock();

		// The search alternates up and down with growing distance, reaching 9 blocks each way, so
		// the nearest suitable floor wins. At i = 0 the same block is checked twice.
		for (int i = 0; i < 10; i++) {

			// check up
			final Block upBlock = block.getRelative(BlockFace.UP, i);
			if (this.tryCreateMonster(upBlock)) {
				return true;
			}

			// check down
			final Block downBlock = block.getRelative(BlockFace.DOWN, i);
			if (this.tryCreateMonster(downBlock)) {
				return true;
			}

		}

		return false;
	}

	private boolean tryCreateMonster(final Block floorBlock) {
		// ensure correct block type
		if (!floorBlock.isSolid()) {
			return false;
		}

		// get body block
		final Block air1Block = floorBlock.getRelative(BlockFace.UP, 1);
		final Block air2Block = floorBlock.getRelative(BlockFace.UP, 2);

		// ensure space
		if (air1Block.isSolid() || air2Block.isSolid()) {
			return false;
		}

		// spawn the zombie
		final Location spawnLocation = air1Block.getLocation().add(0.5, 0, 0.5);
		spawnLocation.getWorld().spawn(spawnLocation, Zombie.class);

		// success
		return true;
	}

	@Getter
	public static class Config extends StandardEventConfiguration {
		private int amount;
		private int distance;
	}

}
