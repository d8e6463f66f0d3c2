/*
 * Randomly places cakes on open, supported ground in a cube around a player. Every block within
 * range on all three axes is checked, except the two blocks the player's body occupies. A block
 * that is air or fire and has a solid block below becomes cake with probability intensity.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Getting Caked")
public class GettingCaked extends AbstractEvent<GettingCaked.Configuration> {

	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		Location base = player.getLocation();
		int range = getConfig().getRange();

		// Range 2 gives a 5x5x5 cube, which is 125 positions or 123 after the skip; the offsets
		// are added to the exact location, and getBlock floors them.
		for (int x = -range; x <= range; x++) {
			for (int y = -range; y <= range; y++) {
				for (int z = -range; z <= range; z++) {
					if (x == 0 && z == 0 && (y == 0 || y == 1)) continue; // Skip player's body space

					Block block = base.clone().add(x, y, z).getBlock();

					// The random draw is evaluated last, so it happens only for eligible blocks;
					// an intensity of 1 or more fills all of them, and 0 or less fills none.
					if (isReplacableBlock(block) && hasSupport(block) && Math.random() < getConfig().getIntensity()) block.setType(Material.CAKE);
				}
			}
		}
	}

	private boolean isReplacableBlock(Block block) {
		Material material = block.getType();
		if (material == Material.AIR) return true;
		if (material == Material.FIRE) return true;
		return false;
	}

	private boolean hasSupport(Block block) {
		return block.getRelative(0, -1, 0).getType().isSolid();
	}

	public static class Configuration extends StandardEventConfiguration {
		@Getter
		private int range;

		@Getter
		private double intensity;
	}
}
