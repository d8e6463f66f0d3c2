/*
 * Pushes dropped items away from each player whose event timer is active. Every tick, each item
 * within the configured radius of the player's eyes is given a velocity boost pointing away from
 * the eyes, disturbed by random shake and weakened with distance. Boosts are added to the item's
 * current velocity, so they build up over consecutive ticks.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Scared items")
public class ScaredItems extends AbstractEvent<ScaredItems.Config> implements EventTimerDisplay
{

	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// Seconds to ticks at 20 per second.
		int ticks = getConfig().getDurationInSeconds() * 20;
		this.timer.add(player, ticks);
	}

	@Override
	public void onTick()
	{
		for(Player player : this.timer.getActive())
		{
			// The search is centred on the eyes, matching the point the push direction is measured
			// from.
			for(Item item : player.getWorld().getNearbyEntitiesByType(Item.class, player.getEyeLocation(), getConfig().getRadius()))
			{
				Vector offset = item.getLocation().toVector().subtract(player.getEyeLocation().toVector());
				double distance = offset.length();
				// Linear falloff, 1 at the eyes and 0 at the radius edge and beyond (the search box's
				// corners). With radius 8 and distance 2, this gives 0.75.
				double multiplier = Math.max(0.0, 1.0 - (1.0 / getConfig().getRadius()) * distance);
				// Unit vector from the eyes to the item, scaled to the configured intensity.
				Vector boost = offset.clone().normalize().multiply(getConfig().getIntensity());
				double shake = getConfig().getShake();
				// Each axis gets an independent random offset between -shake and +shake, added
				// before the falloff, so distant items also shake less.
				double sx = Ender.math.randomRange(-shake, +shake);
				double sy = Ender.math.randomRange(-shake, +shake);
				double sz = Ender.math.randomRange(-shake, +shake);
				Vector shakyBoost = boost.clone().add(new Vector(sx, sy, sz)).multiply(multiplier);
				// Adds to, rather than replaces, the item's velocity.
				item.setVelocity(item.getVelocity().add(shakyBoost));
			}
		}
		// Advanced after pushing, so the last active tick still pushes.
		this.timer.onTick();
	}

	public static class Config extends StandardEventConfiguration
	{
		// fields

		@Getter
		private int durationInSeconds;

		@Getter
		private double radius;
		
		@Getter
		private double intensity;

		@Getter
		private double shake;

	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return this.timer;
	}

}
