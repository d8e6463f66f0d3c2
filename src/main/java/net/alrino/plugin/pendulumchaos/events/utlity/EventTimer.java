/*
 * Per-player countdown kept in a map of remaining ticks: add extends a player's time, onTick
 * decrements every entry once and drops it on reaching zero, and getEnding reports players on
 * their final tick.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class EventTimer implements TickTimerForPlayer
{
	private final Map<Player, Integer> timer = new HashMap<>();
	
	@Override
	public int getTicksForPlayer(Player player)
	{
		return timer.getOrDefault(player, 0);
	}
	
	public void add(Player player, int time)
	{
		int current = getTicksForPlayer(player);
		current += time;
		timer.put(player, current);
	}
	
	public Collection<Player> getActive()
	{
		return List.copyOf(timer.keySet());
	}
	
	public Collection<Player> getEnding()
	{
		// A value of 1 means the next onTick removes the entry; e.g. add(p, 3) gives 3, then 2,
		// then 1 (listed here), then the entry is gone.
		return timer.entrySet().stream().filter(e -> e.getValue() == 1).map(e -> e.getKey()).toList();
	}
	
	public void onTick()
	{
		for(var iterator = timer.entrySet().iterator(); iterator.hasNext();)
		{
			var entry = iterator.next();
			var player = entry.getKey();
			int ticksLeft = entry.getValue();
			--ticksLeft;
			if(ticksLeft <= 0)
			{
				iterator.remove();
			}
			else
			{
				timer.put(player, ticksLeft);
			}
		}
	}
	
	public boolean isActive(Player player)
	{
		return timer.containsKey(player);
	}
	
	public void cancel(Player player)
	{
		timer.remove(player);
	}
}
