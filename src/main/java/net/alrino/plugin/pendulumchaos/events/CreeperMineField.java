package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.util.Vector;

/**
 * Places immobile creepers in a ring around the player. The handlers below treat any creeper with
 * base movement speed 0 as one of these mines.
 */
@PendulumEvent(name = "Mine field")
public class CreeperMineField extends AbstractEvent<CreeperMineField.Config>
{
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int amount = getConfig().getAmount();
		for (double i = 0; i < amount; i++)
		{
			// For example, amount 8 places a mine every 45°.
			double angle = (Math.PI * 2) / amount * i;
			tryCreateCreeperMine(player.getLocation(), angle);
		}
	}
	
	private boolean tryCreateCreeperMine(Location location, double angle)
	{
		// Each mine gets its own random distance between the configured minimum and maximum.
		double distance = Ender.math.randomRange(getConfig().getMinimumDistance(), getConfig().getMaximumDistance());
		
		// get x, z from angle and distance
		double x = Math.cos(angle) * distance;
		double z = Math.sin(angle) * distance;
		
		// get block close to location
		Block block = location.clone().add(new Vector(x, 0, z)).getBlock();
		
		// traverse block up and down to find empty spot to place creeper
		for (int i = 0; i < 10; i++)
		{
			Block upBlock = block.getRelative(BlockFace.UP, i);
			
			if (tryCreateCreeperMine(upBlock))
				return true;
			
			Block downBlock = block.getRelative(BlockFace.DOWN, i);
			if (tryCreateCreeperMine(downBlock))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Needs a solid floor block with a non-solid block above it.
	 */
	private boolean tryCreateCreeperMine(Block floorBlock)
	{
		
		// if block below is solid -> creeper can spawn there
		if (!floorBlock.isSolid())
			return false;
		
		// same height block is not solid -> ensure space for creeper
		Block airBlock = floorBlock.getRelative(BlockFace.UP, 1);
		if (airBlock.isSolid())
			return false;
		
		// find location to spawn creeper
		Location spawnLocation = floorBlock.getLocation().add(0.5, 0, 0.5);
		
		// spawn creeper
		Creeper creeper = spawnLocation.getWorld().spawn(spawnLocation, Creeper.class);
		
		// set creeper movement speed to zero
		creeper.getAttribute(Attribute.MOVEMENT_SPEED).setBaseValue(0.0);
		creeper.getAttribute(Attribute.JUMP_STRENGTH).setBaseValue(0.0);
		
		// set high explosion strength
		creeper.setExplosionRadius(getConfig().getExplosionStrength());
		creeper.customName(Component.text("High explosive mine"));
		creeper.setCustomNameVisible(true);
		
		return true;
	}
	
	@EventHandler
	public void onEntityDamageByblock(EntityDamageByBlockEvent event)
	{
		if (!(event.getEntity() instanceof Creeper))
			return;
		
		Creeper creeper = (Creeper)event.getEntity();
		
		// speed 0.0 means this is one of our creepers
		if (creeper.getAttribute(Attribute.MOVEMENT_SPEED).getBaseValue() != 0.0)
			return;
		
		// only suffocation damage is cancelled
		if (event.getCause() != EntityDamageEvent.DamageCause.SUFFOCATION)
			return;
		
		// Only suffocation is cancelled; all other damage still applies to mines.
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event)
	{
		if (!(event.getEntity() instanceof Creeper))
			return;
		
		Creeper creeper = (Creeper)event.getEntity();
		
		// speed 0.0 means this is one of our creepers
		if (creeper.getAttribute(Attribute.MOVEMENT_SPEED).getBaseValue() != 0.0)
			return;
		
		// Clears the block the creeper stands in, then adds a second explosion of power 4 at eye
		// height on top of the creeper's own blast.
		creeper.getLocation().getBlock().setType(Material.AIR);
		
		creeper.getWorld().createExplosion(creeper.getEyeLocation(), 4);
	}
	
	public static class Config extends StandardEventConfiguration
	{
		@Getter
		private int amount;
		
		@Getter
		private int minimumDistance;
		
		@Getter
		private int maximumDistance;
		
		@Getter
		private int explosionStrength;
	}
	
}
