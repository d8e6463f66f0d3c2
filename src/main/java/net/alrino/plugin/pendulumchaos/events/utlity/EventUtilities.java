/*
 * Converts components to unstyled plain text, and teleports a player away from every other player
 * in the same world who is closer than a minimum distance.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class EventUtilities
{
	public static String componentToString(Component component)
	{
		return PlainTextComponentSerializer.plainText().serialize(component);
	}
	
	public static void phaseAwayFromPlayer(Player player, int minimumDistance)
	{
		boolean unstable = true;
		for(int i = 0; i < 100 && unstable; i++)
		{
			unstable = false;
			for(Player other : Bukkit.getServer().getOnlinePlayers())
			{
				if(player != other && player.getWorld().equals(other.getWorld()))
				{
					// Identical positions would give a zero direction vector, so random nudges of
					// under one block per axis repeat until they differ.
					while(player.getLocation().toVector().equals(other.getLocation().toVector()))
					{
						player.teleport(player.getLocation().add(Math.random(), Math.random(), Math.random()));
					}
					double distance = player.getLocation().distance(other.getLocation());
					if(distance < minimumDistance)
					{
						// distance - minimumDistance is negative, which reverses the vector toward
						// the other player; e.g. distance 2 with minimum 5 moves the player 3
						// blocks directly away.
						Vector push = other.getLocation().toVector().subtract(player.getLocation().toVector()).normalize().multiply(distance - minimumDistance);
						var location = player.getLocation();
						location.add(push);
						player.teleport(location);
						unstable = true;
					}
				}
			}
		}
	}
}
