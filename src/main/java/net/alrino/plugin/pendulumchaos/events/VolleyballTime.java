/*
 * Spawns the configured number of ghasts around a player on activation, each at a height of
 * distance above the player and at a random x and z offset drawn from minus distance to distance.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Volleyball")
public class VolleyballTime extends AbstractEvent<VolleyballTime.Configuration> {
	
	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		// getConfig is read on every pass; a ghast count of zero or less spawns nothing.
		for (int i = 0; i < getConfig().getGhasts(); i++) {
			var distance = getConfig().getDistance();
			var x = Ender.math.randomRange(-distance, distance);
			// The height is fixed, so every ghast spawns on the same level above the player.
			var y = distance;
			var z = Ender.math.randomRange(-distance, distance);
			var location = player.getLocation().add(x, y, z);
			location.getWorld().spawn(location, Ghast.class);
		}
	}
	
	@Getter
	public static class Configuration extends StandardEventConfiguration {
		
		private int ghasts;
		private double distance;
		
	}
	
}
