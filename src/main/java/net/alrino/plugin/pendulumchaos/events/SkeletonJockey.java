/*
 * Spawns the configured number of skeleton jockeys in a ring around a player when the event
 * activates. Each jockey is a skeleton horse with a skeleton rider wearing an iron helmet, placed
 * at the player's height.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.SkeletonHorse;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Skeleton jockey")
public class SkeletonJockey extends AbstractEvent<SkeletonJockey.Configuration>
{

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		Location playerLocation = player.getLocation();
		// Distance in blocks from the player to each jockey; fixed, not configured.
		int radius = 3;
		int skeletonJockeyAmount = getConfig().getAmount();
		System.err.println(skeletonJockeyAmount);
		for (int i = 0; i < skeletonJockeyAmount; i++)
		{
			// Spreads the jockeys evenly; with 4 they sit at 0, 90, 180 and 270 degrees, so 3
			// blocks toward +x, +z, -x and -z. With an amount of 0 the loop never runs.
			double angle = 2 * Math.PI * i / skeletonJockeyAmount;
			double x = playerLocation.getX() + radius * Math.cos(angle);
			double z = playerLocation.getZ() + radius * Math.sin(angle);
			// Uses the player's y for every spot, so on uneven ground jockeys may spawn inside
			// blocks or above the ground.
			Location spawnLocation = new Location(player.getWorld(), x, playerLocation.getY(), z);

			// Spawn a skeleton horse
			SkeletonHorse skeletonHorse = (SkeletonHorse) player.getWorld().spawnEntity(spawnLocation, EntityType.SKELETON_HORSE);

			// Spawn a skeleton
			Skeleton skeleton = (Skeleton) player.getWorld().spawnEntity(spawnLocation, EntityType.SKELETON);

			// Equip the skeleton with an iron helmet
			skeleton.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));

			// Make the skeleton ride the skeleton horse
			skeletonHorse.addPassenger(skeleton);
		}
	}

	public static class Configuration extends StandardEventConfiguration
	{
		// fields

		@Getter
		private int amount;
	}
}
