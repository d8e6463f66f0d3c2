/*
 * Timer whose remaining ticks for a player are the remaining duration of the configured potion
 * effect, or 0 when the player does not have it.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import lombok.AllArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@AllArgsConstructor
public class EventTimerBasedOnPotionEffect implements TickTimerForPlayer
{
	private final PotionEffectType potionEffectType;
	
	@Override
	public int getTicksForPlayer(Player player)
	{
		PotionEffect effect = player.getPotionEffect(potionEffectType);
		if(effect == null)
		{
			return 0;
		}
		return effect.getDuration();
	}
}
