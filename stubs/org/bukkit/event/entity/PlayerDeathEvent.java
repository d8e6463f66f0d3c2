// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.entity;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
	private Component deathMessage;

	/**
	 * No experience or keep-inventory settings, unlike Bukkit's PlayerDeathEvent.
	 */
	public PlayerDeathEvent(Player player, List<ItemStack> drops, Component deathMessage) {
		super(player, drops);
		this.deathMessage = deathMessage;
	}

	@Override
	public Player getEntity() { return (Player) entity; }

	public Player getPlayer() { return (Player) entity; }

	public Component deathMessage() { return deathMessage; }

	public void deathMessage(Component deathMessage) { this.deathMessage = deathMessage; }
}
