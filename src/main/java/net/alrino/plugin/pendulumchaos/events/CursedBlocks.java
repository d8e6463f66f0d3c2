/*
 * Turns the blocks that affected players stand on into lava after a configured delay.
 * activateForPlayer puts the player on the EventTimer for the configured duration. Each onTick
 * counts down every cursed block, then curses new blocks under the timer's active players, and
 * finally advances the timer.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Forsen Hop In")
public class CursedBlocks extends AbstractEvent<CursedBlocks.Configuration> implements EventTimerDisplay
{
	
	private final EventTimer timer = new EventTimer();
	
	/**
	 * Remaining ticks per cursed block; an entry is removed once its block has become lava.
	 */
	private final Map<Block, Integer> blockCurseCountdown = new HashMap<>();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int durationInSeconds = getConfig().getDurationInSeconds();
		timer.add(player, durationInSeconds * 20);
	}
	
	@Override
	public void onTick()
	{
		// The explicit iterator allows finished entries to be removed while walking the map.
		Iterator<Map.Entry<Block, Integer>> iterator = blockCurseCountdown.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry<Block, Integer> entry = iterator.next();
			Block block = entry.getKey();
			int countdown = entry.getValue();
			
			// Countdowns run before new blocks are added, so a block cursed with delay 3 reaches
			// 2, 1 and 0 on the next three ticks and becomes lava on the third; a delay of 0 or
			// less gives lava on the next tick.
			countdown -= 1;
			
			if (countdown <= 0)
			{
				block.setType(Material.LAVA);
				
				iterator.remove();
				
				continue;
			}
			
			entry.setValue(countdown);
		}
		
		// get players standing on a block that was not just cursed
		for (Player player : timer.getActive())
		{
			Block blockPlayersFeetIsAt = player.getLocation().getBlock();
			// Sampling 0.05 below the feet finds the supporting block; when both samples hit the
			// same block, the player is not standing on top of one.
			Block blockPlayerIsStandingOn = player.getLocation().add(0d, -0.05d, 0d).getBlock();
			
			// he is standing on a block
			if (!blockPlayersFeetIsAt.equals(blockPlayerIsStandingOn) && blockPlayerIsStandingOn.isSolid() && blockPlayerIsStandingOn.getType() != Material.AIR)
			{
				// A block already counting down keeps its countdown instead of restarting while
				// the player stays on it.
				if (!blockCurseCountdown.containsKey(blockPlayerIsStandingOn))
				{
					blockCurseCountdown.put(blockPlayerIsStandingOn, getConfig().getDelay());
				}
			}
		}
		
		timer.onTick();
	}
	
	public static class Configuration extends StandardEventConfiguration
	{
		@Getter
		private int durationInSeconds;
		
		@Getter
		private int delay;
	}
	
	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return timer;
	}
	
}
