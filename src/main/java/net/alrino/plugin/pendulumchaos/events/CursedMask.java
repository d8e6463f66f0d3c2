/*
 * Forces a carved pumpkin with Curse of Binding onto a player's head for a configured number of
 * seconds and remembers the helmet it replaced. The EventTimer tracks how long each player wears
 * it, and when onTick finds a player in the timer's ending set, the stored helmet is put back. If
 * the wearer dies first, the mask is cleared and the stored helmet is dropped at the death spot
 * instead. The map entry is removed on either path.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Cursed mask")
public class CursedMask extends AbstractEvent<CursedMask.Configuration> implements EventTimerDisplay
{
	
	private final EventTimer timer = new EventTimer();
	
	/**
	 * Holds one entry per player currently wearing the mask; the value can be null for a player
	 * who had no helmet.
	 */
	private final Map<Player, ItemStack> previousHelmet = new HashMap<>();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int durationInSeconds = getConfig().getDurationInSeconds();
		// Seconds are converted to ticks at 20 ticks per second, so 30 seconds become 600 ticks.
		timer.add(player, durationInSeconds * 20);
		
		// The previous helmet is stored before it is overwritten; it may be null, which is
		// restored as an empty slot. A player still wearing the mask keeps the helmet stored first.
		if (!previousHelmet.containsKey(player))
			previousHelmet.put(player, player.getInventory().getHelmet());
		
		ItemStack mask = new ItemStack(Material.CARVED_PUMPKIN);
		mask.addEnchantment(Enchantment.BINDING_CURSE, 1);
		player.getInventory().setHelmet(mask);
		
	}
	
	@Override
	public void onTick()
	{
		for (Player player : timer.getEnding())
		{
			player.getInventory().setHelmet(null);
			
			// A player without an entry, such as one whose entry was removed on death, gets null
			// here, which leaves the slot empty.
			player.getInventory().setHelmet(previousHelmet.remove(player));
		}
		timer.onTick();
	}
	
	@EventHandler
	private void onPlayerDeath(PlayerDeathEvent event)
	{
		// Only a player wearing the mask has an entry.
		if (!previousHelmet.containsKey(event.getPlayer()))
			return;
		event.getPlayer().getInventory().setHelmet(null);
		
		ItemStack oldHelmet = previousHelmet.remove(event.getPlayer());
		
		if (oldHelmet != null)
			event.getPlayer().getWorld().dropItemNaturally(event.getPlayer().getLocation(), oldHelmet);
	}
	
	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return timer;
	}
	
	public static class Configuration extends StandardEventConfiguration
	{
		@Getter
		private int durationInSeconds;
	}
	
}
