/*
 * Lifts the player 200 blocks above their current height and puts a means to break the fall into
 * hotbar slot 0. In most worlds that is a water bucket. In the Nether it is a slime block named in
 * red, and blocks in a 10 by 10 area below the new position are set to air. Whatever was in slot 0
 * is dropped before it is overwritten.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@PendulumEvent(name = "MLG water bucket")
@EditionSpecific(edition = Edition.OHNE, differentName = "Fly High my Drilla")
public class FlyHighMyDrilla extends AbstractEvent<StandardEventConfiguration>
{
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		World world = player.getWorld();

		if (world.getEnvironment() != World.Environment.NETHER)
		{
			// dropHeldItem runs after the teleport, so the old slot-0 item lands at the new
			// height.
			teleportIntoSky(player, world);
			dropHeldItem(player);
			ItemStack waterBucket = new ItemStack(Material.WATER_BUCKET);
			player.getInventory().setItem(0, waterBucket);
		}
		else
		{
			ItemStack slimeBlock = new ItemStack(Material.SLIME_BLOCK);
			ItemMeta itemMeta = slimeBlock.getItemMeta();
			itemMeta.displayName(Component.text("Nether Water(tm)").color(TextColor.color(0xFF, 0x00, 0x00)));
			slimeBlock.setItemMeta(itemMeta);

			teleportIntoSky(player, world);
			dropHeldItem(player);
			player.getInventory().setItem(0, slimeBlock);

			// Read after the teleport, so clearing reaches up to the raised position.
			Location playerLocation = player.getLocation();
			removeBedrock(world, playerLocation);
		}
	}

	private void removeBedrock(World world, Location playerLocation)
	{
		// Ten blocks per axis starting 5 below the player's coordinate: a player at x 100 clears x
		// 95 to 104, and likewise on z.
		int startX = playerLocation.getBlockX() - 5;
		int startZ = playerLocation.getBlockZ() - 5;
		for (int x = startX; x < startX + 10; x++)
		{
			for (int z = startZ; z < startZ + 10; z++)
			{
				// Starts at 122, or at the world's minimum height if that is higher, and stops one
				// block below the player's block Y.
				for (int y = Math.max(world.getMinHeight(), 122); y < playerLocation.getBlockY(); y++)
				{
					Location blockLocation = new Location(world, x, y, z);
					blockLocation.getBlock().setType(Material.AIR);
				}
			}
		}
	}

	private void dropHeldItem(Player player)
	{
		// An empty slot drops nothing, and setItem afterwards overwrites the slot either way.
		if (player.getInventory().getItem(0) != null)
		{
			player.getWorld().dropItemNaturally(player.getLocation(), player.getInventory().getItem(0));
		}
	}

	private void teleportIntoSky(Player player, World world)
	{
		double y = 200 + player.getLocation().getY();
		player.teleport(new Location(world, player.getLocation().getX(), y, player.getLocation().getZ()));
	}
}
