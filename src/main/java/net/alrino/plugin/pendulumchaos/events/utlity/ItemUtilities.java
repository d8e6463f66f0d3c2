/*
 * Drops an item stack at a player's feet, at eye level, or at the point they look at; every path
 * ends in dropItemsAt, which picks Bukkit's exact drop or its naturally offset drop.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemUtilities
{
	public void dropItemWherePlayerIsLooking(Player player, ItemStack itemStack, double maxBlocksAway, boolean naturally)
	{
		final var lookingDirection = EventVectorUtilities.fromEntityFacing(player);
		final var world = player.getWorld();
		// Default target when no block lies within maxBlocksAway: a point that far out along the
		// look direction.
		var target = player.getEyeLocation().add(lookingDirection.clone().multiply(maxBlocksAway));
		final var result = world.rayTraceBlocks(player.getEyeLocation(), lookingDirection, maxBlocksAway);
		if(result != null)
		{
			// The hit point is pulled back 0.01 along the look direction so the drop sits on the
			// player's side of the struck face and not inside the block.
			final var hit = result.getHitPosition().add(lookingDirection.clone().multiply(-0.01));
			target = new Location(world, hit.getX(), hit.getY(), hit.getZ());
		}
		
		dropItemsAt(target, itemStack, naturally);
	}
	
	public void dropItemAtPlayersHead(Player player, ItemStack itemStack, boolean naturally)
	{
		dropItemsAt(player.getEyeLocation(), itemStack, naturally);
	}
	
	public void dropItemAtPlayersFeet(Player player, ItemStack itemStack, boolean naturally)
	{
		dropItemsAt(player.getLocation(), itemStack, naturally);
	}
	
	public static void dropItemsAt(Location location, ItemStack itemStack, boolean naturally)
	{
		if(naturally)
		{
			location.getWorld().dropItemNaturally(location, itemStack);
		}
		else
		{
			location.getWorld().dropItem(location, itemStack);
		}
	}
}
