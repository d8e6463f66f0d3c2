/*
 * Drops sand onto players while their event timer runs. On server ticks that are a multiple of the
 * configured frequency, each active player gets a 3 by 3 stack of sand layers placed at a random
 * horizontal offset and a fixed height above them. Only air blocks are replaced, so existing
 * terrain is untouched.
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

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Sand delivery")
public class SandDelivery extends AbstractEvent<SandDelivery.Configuration> implements EventTimerDisplay
{
	private final EventTimer timer = new EventTimer();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// At 20 ticks per second, a duration of 10 seconds becomes 200 ticks.
		int durationInSeconds = getConfig().getDurationInSeconds();
		int durationInTicks = durationInSeconds * 20;
		this.timer.add(player, durationInTicks);
	}

	@Override
	public void onTick()
	{
		// Players are served before the timer advances, so a player is still dropped on during
		// their last active tick.
		this.timer.getActive().forEach(this::onTickPlayer);
		this.timer.onTick();
	}

	private void onTickPlayer(Player player)
	{
		// Uses the shared server tick, so all players are dropped on during the same ticks;
		// frequency 40 means one drop every 2 seconds. The frequency must be positive, as zero
		// makes the remainder throw.
		if(Bukkit.getCurrentTick() % getConfig().getFrequencyInTicks() != 0)
		{
			return;
		}
		Block center = player.getLocation().getBlock();
		int range = getConfig().getRange();
		// x and z each range from -range to +range around the player's block, so range 5 gives an
		// 11 by 11 area.
		int x = Ender.math.randomRange(-range, +range);
		int y = getConfig().getHeight();
		int z = Ender.math.randomRange(-range, +range);
		Block block = center.getLocation().add(x, y, z).getBlock();
		spawnHydraulicPress(block);
	}

	private void spawnHydraulicPress(Block block)
	{
		for(int x = -1; x <= 1; x++)
		{
			for(int y = 0; y < getConfig().getAmount(); y++)
			{
				for(int z = -1; z <= 1; z++)
				{
					// Layers are spaced two blocks apart; amount 3 fills offsets 0, 2 and 4 above
					// the target, up to 27 sand blocks.
					Block target = block.getRelative(x, y * 2, z);
					if(target.getType() == Material.AIR)
					{
						target.setType(Material.SAND);
					}
				}
			}
		}
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return this.timer;
	}

	public static class Configuration extends StandardEventConfiguration
	{
		// fields

		@Getter
		private int durationInSeconds;

		@Getter
		private int frequencyInTicks;

		@Getter
		private int height;

		@Getter
		private int range;

		@Getter
		private int amount;

	}

}
