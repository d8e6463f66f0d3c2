/*
 * Lets players fly for a configured time. Activation registers the player in an EventTimer for the
 * duration in ticks. Each tick, onTick turns flight on for every player the timer lists as active
 * and off for those it lists as ending. Leaving the server also turns flight off. getDisplayTimer
 * hands out the same timer.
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

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Allow flying")
public class Flight extends AbstractEvent<Flight.Configuration> implements EventTimerDisplay
{
	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int durationInSeconds = getConfig().getDurationInSeconds();
		// Seconds become server ticks at 20 per second, so a duration of 15 gives 300 ticks.
		timer.add(player, durationInSeconds * 20);
	}

	@Override
	public void onTick()
	{
		for (Player player : timer.getActive())
		{
			player.setAllowFlight(true);
		}
		for (Player player : timer.getEnding())
		{
			player.setAllowFlight(false);
		}
		// The timer advances only after both lists were read, so a player listed as ending still
		// loses flight on this tick.
		timer.onTick();
	}

	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event)
	{
		Player player = event.getPlayer();
		player.setAllowFlight(false);
	}

	@Getter
	public static class Configuration extends StandardEventConfiguration
	{
		private int durationInSeconds;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return timer;
	}
}
