/*
 * Spawns creeper and cat pairs around a player once, when the event activates. For each of the
 * configured amount, up to 100 random spots near the player are tried, and the first with two
 * passable blocks over a solid floor gets a creeper and a cat tied to it by a lead.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Cat;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Scaredy cats")
public class ScaredyCats extends AbstractEvent<ScaredyCats.Configuration>
{

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		for(int i = 0; i < getConfig().getAmount(); i++)
		{
			// Any pair whose 100 attempts all fail is skipped, so fewer pairs than configured may
			// appear.
			spawnScaredyCat(player);
		}
	}

	private boolean spawnScaredyCat(Player player)
	{
		for(int retry = 0; retry < 100; retry++)
		{
			if(trySpawnScaredyCat(player))
			{
				return true;
			}
		}
		return false;
	}

	private boolean trySpawnScaredyCat(Player player)
	{
		Block playerBlock = player.getLocation().getBlock();
		int range = getConfig().getRange();
		// Separate random angles feed x and z, so each offset lies between -range and +range
		// independently.
		double ax = Math.sin(Math.random() * (2.0 * Math.PI)) * range;
		// Vertical offset from -5 to +5 lets spots on nearby slopes or ledges qualify.
		int ay = Ender.math.randomRange(-5, +5);
		double az = Math.cos(Math.random() * (2.0 * Math.PI)) * range;
		Block bottom = playerBlock.getLocation().add(ax, ay, az).getBlock();
		// Both the spawn block and the one above must be passable so a two-block-tall mob fits,
		// and the block below must be solid to stand on.
		if(!bottom.isPassable())
		{
			return false;
		}
		Block top = bottom.getRelative(BlockFace.UP);
		if(!top.isPassable())
		{
			return false;
		}
		Block floor = bottom.getRelative(BlockFace.DOWN);
		if(!floor.isSolid())
		{
			return false;
		}
		// Centre of the block, lifted by 0.1 so the mobs start just above the floor.
		Location target = bottom.getLocation().add(0.5, 0.1, 0.5);
		summon(target);
		return true;
	}

	private void summon(Location location)
	{
		World world = location.getWorld();
		Creeper creeper = world.spawn(location, Creeper.class);
		Cat cat = world.spawn(location, Cat.class);
		// The cat is leashed with the creeper as its lead holder, so the two stay tied together.
		cat.setLeashHolder(creeper);
	}

	public static class Configuration extends StandardEventConfiguration
	{
		// fields

		@Getter
		private int range;
		
		@Getter
		private int amount;
		
	}

}
