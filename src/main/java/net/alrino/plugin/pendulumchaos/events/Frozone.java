/*
 * Lays packed ice under players for a configured time. Activation sends a message and starts an
 * EventTimer in ticks. Each tick, every active player is checked for how close their feet are to a
 * block boundary. Death cancels that player's timer.
 */
package net.alrino.plugin.pendulumchaos.events;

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
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;

@PendulumEvent(name = "Frozone")
public class Frozone extends AbstractEvent<Frozone.Config> implements EventTimerDisplay
{
	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		player.sendMessage("Honeeyyyy, where is my Super Suit?!");
		int seconds = getConfig().getDurationInSeconds();
		timer.add(player, seconds * 20);
	}

	@Override
	public void onTick()
	{
		for (Player player : timer.getActive())
		{
			Block feetBlock = player.getLocation().getBlock();
			// Probes a quarter block below the feet. At y 64.0 the feet are in block 64 and the
			// probe is in block 63, so a platform is laid at 63. At y 64.5 both fall in block 64
			// and nothing is built.
			Block belowPlayerBlock = player.getLocation().add(0, -0.25, 0).getBlock();
			if (!feetBlock.equals(belowPlayerBlock))
			{
				createPlatform(belowPlayerBlock, Material.PACKED_ICE, 1);
			}
		}
		timer.onTick();
	}

	/**
	 * Covers a square of side 2*size+1 at the center's height, which is 3 by 3 for size 1. Solid
	 * blocks stay as they are, and only non-solid ones are replaced.
	 */
	private void createPlatform(Block center, Material material, int size)
	{
		for (int x = -size; x <= size; x++)
		{
			for (int z = -size; z <= size; z++)
			{
				Block block = center.getLocation().add(x, 0, z).getBlock();
				if (!block.isSolid())
				{
					block.setType(material);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event)
	{
		timer.cancel(event.getPlayer());
	}

	@Getter
	public static class Config extends StandardEventConfiguration
	{
		private int durationInSeconds;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return timer;
	}
}
