/*
 * Fires arrows at affected players from random directions for a configured number of seconds.
 * Activation adds the player to an EventTimer for that duration in ticks. On server ticks that are
 * a multiple of the configured frequency, each active player gets one arrow. A shot picks a random
 * direction and places its source that many blocks back from an aim point above the player. It
 * fires only if the source has line of sight to that point, and tries up to 100 random directions.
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
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Target practice")
public class TargetPractice extends AbstractEvent<TargetPractice.Configuration> implements EventTimerDisplay {

	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		// get duration
		final int durationInSeconds = getConfig().getDurationInSeconds();
		// 20 ticks make one second, so 5 seconds become 100 ticks.
		final int durationInTicks = durationInSeconds * 20;

		// enable shooting timer
		this.timer.add(player, durationInTicks);
	}

	@Override
	public void onTick() {
		// ensure frequency
		if (Bukkit.getCurrentTick() % getConfig().getFrequencyInTicks() == 0) {
			// shoot at active players
			for (final Player player : this.timer.getActive()) {
				this.shoot(player);
			}
		}

		// tick the timers
		this.timer.onTick();
	}

	private void shoot(final Player player) {
		// try 100 times before quitting
		for (int i = 0; i < 100; i++) {
			// try shooting
			if (this.tryShoot(player)) {
				return;
			}
		}
	}

	private boolean tryShoot(final Player player) {
		// The aim point is overshoot blocks above the player's feet.
		final Location target = player.getLocation().add(0, getConfig().getOvershoot(), 0);
		return this.tryShoot(target);
	}

	private boolean tryShoot(final Location target) {
		// generate random direction
		final double x = Ender.math.randomRange(-1.0, 1.0);
		final double y = Ender.math.randomRange(-1.0, 1.0);
		final double z = Ender.math.randomRange(-1.0, 1.0);
		// The vector is normalised to unit length. Its y part can be negative or positive, so
		// arrows may come from above or below.
		final Vector arrowDirection = new Vector(x, y, z).normalize();

		// determine the source position
		final Vector shootFromLocationVector = arrowDirection.clone().multiply(getConfig().getDistance()).multiply(-1);
		final Location source = target.clone().add(shootFromLocationVector);

		// forward the call
		return this.tryShoot(source, target);
	}

	private boolean tryShoot(final Location source, final Location target) {

		if (!source.getWorld().equals(target.getWorld())) {
			throw new IllegalArgumentException(source + " and " + target + " must be in the same world");
		}

		// if there is a wall between them we can not shoot
		if (!source.getWorld().lineOfSightExists(source, target)) {
			return false;
		}

		// calculate arrow direction
		final Vector arrowDirection = target.toVector().subtract(source.toVector());
		final Arrow arrow = source.getWorld().spawnArrow(source, arrowDirection, getConfig().getVelocity(), getConfig().getSpread());
		// This sets the velocity along the exact aim line at the configured speed, replacing the
		// launch velocity spawnArrow gave the arrow.
		arrow.setVelocity(arrowDirection.clone().normalize().multiply(getConfig().getVelocity()));

		// success
		return true;
	}

	@Getter
	public static class Configuration extends StandardEventConfiguration {
		private int durationInSeconds;
		private int frequencyInTicks;
		private float velocity;
		private double distance;
		private float spread;
		private double overshoot;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return this.timer;
	}

}
