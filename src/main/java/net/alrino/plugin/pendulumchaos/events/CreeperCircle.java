/*
 * Surrounds the player with the configured number of creepers, placed evenly on a circle of radius
 * 3 at the player's height.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Creeper circle")
public class CreeperCircle extends AbstractEvent<CreeperCircle.Configuration>
{
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		Location playerLocation = player.getLocation();
		
		int radius = 3;
		int creeperAmount = getConfig().getCreeperAmount();
		
		for (int i = 0; i < creeperAmount; i++)
		{
			// Each creeper gets an equal share of the full turn: with 6 creepers the angle steps
			// by 60 degrees, so the first stands 3 blocks along positive X and the fourth 3 blocks
			// along negative X. A count of zero or less skips the loop, so this division never
			// runs.
			double angle = 2 * Math.PI * i / creeperAmount;
			double x = playerLocation.getX() + radius * Math.cos(angle);
			double z = playerLocation.getZ() + radius * Math.sin(angle);
			
			Location creeperLocation = new Location(player.getWorld(), x, playerLocation.getY(), z);
			
			player.getWorld().spawnEntity(creeperLocation, EntityType.CREEPER);
		}
		
	}
	
	public static class Configuration extends StandardEventConfiguration
	{
		@Getter
		private int creeperAmount;
	}
	
}
