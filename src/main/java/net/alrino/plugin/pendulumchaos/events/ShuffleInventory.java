/*
 * Shuffles a player's inventory for a fixed time after activation. Activation starts a 300-tick
 * timer and plays a slot machine sound; each tick, every active player gets two random slot swaps.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Shuffle inventory")
public class ShuffleInventory extends AbstractEvent<StandardEventConfiguration> implements EventTimerDisplay
{
	private final EventTimer timer = new EventTimer();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// 300 ticks is 15 seconds at 20 ticks per second; the duration is not configurable.
		this.timer.add(player, 300);
		getBackground().getAudioManager().playAudio(AudioFile.SLOTMACHINE);
	}

	@Override
	public void onTick()
	{
		for(Player player : this.timer.getActive())
		{
			shufflePlayersInventory(player);
			// Two swaps per tick double the shuffle speed.
			shufflePlayersInventory(player);
		}
		this.timer.onTick();
	}

	private void shufflePlayersInventory(Player player)
	{
		// Both indexes are uniform over all slots and may be equal, which leaves the inventory
		// unchanged.
		int indexLeft = (int) (Math.random() * player.getInventory().getSize());
		int indexRight = (int) (Math.random() * player.getInventory().getSize());
		
		ItemStack leftItem = player.getInventory().getItem(indexLeft);
		ItemStack rightItem = player.getInventory().getItem(indexRight);
		
		// Swap them
		player.getInventory().setItem(indexLeft, rightItem);
		// Empty slots take part too, so items can move into empty slots and the other way round.
		player.getInventory().setItem(indexRight, leftItem);
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return this.timer;
	}
}
