/*
 * Switches each targeted player to adventure mode for a configured number of seconds, then back to
 * survival. A per-player EventTimer tracks the remaining ticks. onTick switches ending players
 * back before advancing the timer, and a quit handler restores survival for players still under
 * the effect. The timer is exposed for display through getDisplayTimer.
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

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Adventure time")
public class AdventureTime extends AbstractEvent<AdventureTime.Configuration> implements EventTimerDisplay
{
	private final EventTimer timer = new EventTimer();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int durationInSeconds = this.getConfig().getDurationInSeconds();
		// Seconds become ticks at 20 per second, e.g. 30 seconds gives 600 ticks.
		timer.add(player, durationInSeconds * 20);
		player.setGameMode(GameMode.ADVENTURE);
	}
	
	@Override
	public void onTick()
	{
        for(Player player : this.timer.getEnding())
        {
        	// The player returns to survival, not to whatever mode they had before activation.
        	player.setGameMode(GameMode.SURVIVAL);
        }
		this.timer.onTick();
	}
	
	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event)
	{
		Player player = event.getPlayer();
        // Only reverts players still in adventure mode, so a mode changed by other means during
        // the effect is left alone.
        if(this.timer.isActive(player) && player.getGameMode() == GameMode.ADVENTURE)
		{
			player.setGameMode(GameMode.SURVIVAL);
		}
	}
	
    @Override
    public TickTimerForPlayer getDisplayTimer()
    {
        return this.timer;
    }
	
	public static class Configuration extends StandardEventConfiguration
	{
		/**
		 * Read from the event configuration; Lombok generates getDurationInSeconds.
		 */
		@Getter
		private int durationInSeconds;
	}
}
