/*
 * Spawns a ring of angered bees around the player, each carrying a creeper as a passenger, with
 * the number of bees taken from the configured amount.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Bee;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Creeper Bees")
public class CreeperBees extends AbstractEvent<CreeperBees.Configuration>
{
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		Location playerLocation = player.getLocation();
		
		int radius = 8;
		int creeperBeeAmount = getConfig().getAmount();
		
		for (int i = 0; i < creeperBeeAmount; i++)
		{
			// Angles divide the circle evenly: with amount 4 the bees sit at offsets (8, 0), (0,
			// 8), (-8, 0) and (0, -8) around the player, all at the player's height; an amount of
			// zero or less spawns nothing.
			double angle = 2 * Math.PI * i / creeperBeeAmount;
			double x = playerLocation.getX() + radius * Math.cos(angle);
			double z = playerLocation.getZ() + radius * Math.sin(angle);
			
			Location beeLocation = new Location(player.getWorld(), x, playerLocation.getY(), z);
			Bee bee = (Bee)player.getWorld().spawnEntity(beeLocation, EntityType.BEE);
			bee.setAI(true);
			// The bee targets the player it was spawned for, and the creeper is then mounted on
			// it.
			bee.setTarget(player);
			bee.setAnger(100);
			Creeper creeper = (Creeper)player.getWorld().spawnEntity(beeLocation, EntityType.CREEPER);
			bee.addPassenger(creeper);
			
		}
		
	}
	
	public static class Configuration extends StandardEventConfiguration
	{
		@Getter
		private int amount;
	}
}
