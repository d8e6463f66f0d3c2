/*
 * Makes players rubber-band for a timed window. Activation starts a per-player tick timer and
 * saves the player's current location. On each tick, every active player may have a new location
 * saved and may be teleported back to the last saved one. The timer also drives the on-screen
 * countdown.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Player;

@PendulumEvent(
		name = "Lag"
)
public class Lagging extends AbstractEvent<Lagging.Configuration> implements EventTimerDisplay{

	private final EventTimer timer = new EventTimer();
	
	/**
	 * Holds each player's last saved position. The activation write means the map has an entry
	 * before the tick loop first reads it.
	 */
	private final Map<Player, Location> playerLocations = new HashMap<>();

	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		int durationInSeconds = getConfig().getDurationInSeconds();
        timer.add(player, durationInSeconds * 20);
        playerLocations.put(player, player.getLocation());
	}
	
	@Override
	public void onTick() {
		// Active players are handled before timer.onTick() advances the timer.
		for (Player player : timer.getActive()) {
			// Each tick has a 2% chance to move the return point to where the player is now. That
			// is about once every 50 ticks, or 2.5 seconds.
			if(Math.random() < 0.02) {
				playerLocations.put(player, player.getLocation());
			}
			// This roll is separate from the one above it. When both pass on the same tick, the
			// player is teleported to where they already are.
			if(Math.random() < 0.02) {
				player.teleport(playerLocations.get(player));
			}
		}
        timer.onTick();
	}
	
	@Getter
	public static class Configuration extends StandardEventConfiguration {
		private int durationInSeconds;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return timer;
	}

}
