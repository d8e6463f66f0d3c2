/*
 * Spins affected players in place for a configured number of seconds and lets them fly meanwhile.
 * Activation registers the player in an EventTimer for the duration in ticks. Every tick rotates
 * active players by 10 degrees of yaw through a teleport, removes flight from players the timer
 * reports as ending, and then advances the timer. The same timer is exposed for on-screen display.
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

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Spin around")
public class SpinAround extends AbstractEvent<SpinAround.Configuration> implements EventTimerDisplay {

	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		// get duration
		final int duration = getConfig().getDurationInSeconds();

		// enable spin timer
		this.timer.add(player, duration * 20);

		// enable flight
		player.setAllowFlight(true);
	}

	@Override
	public void onTick() {
		// update rotation
		for (final Player player : this.timer.getActive()) {
			final Location loc = player.getLocation();
			// At 10 degrees per tick, a player makes a full turn every 36 ticks.
			loc.setYaw(loc.getYaw() + 10.0F);
			player.teleport(loc);
		}

		// disable flight for finished players
		for (final Player player : this.timer.getEnding()) {
			player.setAllowFlight(false);
		}

		// tick the timers
		this.timer.onTick();
	}

	@EventHandler
	public void onPlayerDisconnect(final PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		// Flight is reset on every quit, whether or not the player was spinning.
		player.setAllowFlight(false);
	}

	@Getter
	public static class Configuration extends StandardEventConfiguration {
		private int durationInSeconds;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return this.timer;
	}

}
