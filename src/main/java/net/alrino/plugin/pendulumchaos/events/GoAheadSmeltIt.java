/*
 * Fills every empty inventory slot of a targeted player with a stack of furnaces of the configured
 * size and leaves occupied slots untouched.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Go ahead, smelt it")
public class GoAheadSmeltIt extends AbstractEvent<GoAheadSmeltIt.Configuration> {

	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		final var quantity = getConfig().getQuantity();
		final var inventory = player.getInventory();
		for (int i = 0; i < inventory.getSize(); i++) {
			final var itemStack = inventory.getItem(i);
			// A slot counts as empty when it holds null or air; any other item stays as it is.
			if (itemStack != null && itemStack.getType() != Material.AIR) continue;
			inventory.setItem(i, new ItemStack(Material.FURNACE, quantity));
		}
	}
	
	public static class Configuration extends StandardEventConfiguration {
		@Getter
		private int quantity;
	}
	
}
