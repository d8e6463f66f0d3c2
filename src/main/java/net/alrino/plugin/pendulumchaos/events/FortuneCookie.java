/*
 * Drops a cookie at the player's eye level that is named Fortune cookie and carries one randomly
 * chosen fortune as its lore. The fortunes come from a fixed list. The nested configuration adds
 * nothing to the standard one.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.List;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@PendulumEvent(name = "Fortune cookie")
public class FortuneCookie extends AbstractEvent<FortuneCookie.Configuration>
{

	/**
	 * Fifteen entries in an immutable list that all activations of this event instance share;
	 * RandomEntry.from picks one per activation.
	 */
	private final List<String> fortunes = List.of(
			"You will find a great deal of diamonds where the lightning strikes 4 times",
			"Walk 3 blocks to the left to avoid bad luck when fighting the dragon",
			"Drop dirt into water before midnight to receive a great treasure",
			"Eat raw beef to receive directions to the closest stronghold",
			"Punch a sheep or suffer an increased hunger drain",
			"Put a creeper in a boat to receieve 6-8 gold ingots",
			"Spin 5 times to receive increased loot in any future chests you find",
			"Plant a sapling at dawn to summon a friendly wolf.",
			"Swim in lava for 3 seconds to gain fire resistance for a day.",
			"Craft a golden hoe to unlock a hidden village map.",
			"Throw an egg at a zombie to double your experience points.",
			"Place a torch on a pumpkin to reveal a secret passage.",
			"Jump on a bed 10 times to increase your health regeneration.",
			"HELP ME, THEY HAVE MY WIFE AND MY KIDS",
			"Feed a pig a carrot to receive a random enchanted book."
	);

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		ItemStack cookie = new ItemStack(Material.COOKIE);
		ItemMeta meta = cookie.getItemMeta();
		meta.customName(Component.text("Fortune cookie"));
		String fortune = RandomEntry.from(fortunes);
		// The whole fortune becomes a single lore line without any splitting.
		meta.lore(List.of(Component.text(fortune)));
		cookie.setItemMeta(meta);
		// The cookie is dropped into the world rather than added to the inventory, so a full
		// inventory does not affect delivery.
		player.getWorld().dropItemNaturally(player.getEyeLocation(), cookie);
	}

	/**
	 * Empty subclass that only fixes the configuration type parameter for this event.
	 */
	public static class Configuration extends StandardEventConfiguration
	{

	}
}
