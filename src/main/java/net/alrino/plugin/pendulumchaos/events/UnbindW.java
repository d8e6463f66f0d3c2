package net.alrino.plugin.pendulumchaos.events;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import obromex.library.commons.misc.Ender;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Unbind W")
public class UnbindW extends AbstractEvent<UnbindW.Configuration> implements EventTimerDisplay {

	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		final int durationInSeconds = getConfig().getDurationInSeconds();

		// Ticks at 20 per second, e.g. 10 seconds gives 200.
		timer.add(player, durationInSeconds * 20);
	}

	@Override
	public void onTick() {
		timer.onTick();
	}

	@EventHandler
	public void onPlayerMove(final PlayerMoveEvent event) {
		final Player player = event.getPlayer();
		// The outermost vehicle, or the player when not riding, so the push lands on whatever is
		// actually moving.
		final Entity vehicle = getTrueVehicle(player);

		if (timer.isActive(player)) {
			// Determine the player's movement and facing directions, in radians.
			final double movementDirection = calculateMovementAngle(event.getFrom(), event.getTo());
			// Yaw 0 faces +Z, which is π/2 in the atan2 frame of calculateMovementAngle, so facing
			// - π/2 below points behind the player.
			final double facing = Math.toRadians(vehicle.getYaw());

			// Calculate the difference between the two directions, but bend it to always represent left- and rightward deviation.
			final double difference = abs(Ender.math.angleDifference(facing - PI / 2, movementDirection)) - PI / 2;

			// With the gap to "behind" taken as at most π, straight ahead gives π - π/2 = π/2,
			// sideways 0 and straight back -π/2; only moves with a forward part pass.
			if (difference > 0.01) {
				// If difference is positive enough, slide the player.

				// Get the vector offset the player is currently traveling in (inertia)
				final Vector vector = vehicle.getVelocity();

				final double distance = event.getFrom().distance(event.getTo());

				// A push against the look direction, scaled by how forward the move is and how far
				// it went: straight ahead over 0.2 blocks gives about 1.57 * 0.2 = 0.31 backwards.
				final Vector extra = createVector(facing, 0)
						.multiply(difference)
						.multiply(-1)
						.multiply(distance);

				vector.add(extra);

				vehicle.setVelocity(vector);
			}
		}
	}

	public Entity getTrueVehicle(Entity entity) {
		// Climbs the chain of mounts until an entity with no vehicle is reached.
		while (true) {
			final Entity vehicle = entity.getVehicle();
			if (vehicle == null) {
				break;
			}
			entity = vehicle;
		}
		return entity;
	}

	/**
	 * Returns the angle between two {@link Location location coordinates}.
	 * The result is in the range {@code [0; 2*π)}, in radians.
	 * {@code 0} points in (right) the X-direction, and rotates upwards (along the Z axis) when increased.
	 */
	public static double calculateMovementAngle(final Location from, final Location to) {
		final double deltaX = to.getX() - from.getX();
		final double deltaZ = to.getZ() - from.getZ();

		// atan2 returns values in (-π, π]; a move with no horizontal change yields 0.
		double angle = Math.atan2(deltaZ, deltaX);

		if (angle < 0) {
			// Maps negatives into range, e.g. -π/2 becomes 3π/2.
			angle += 2 * PI;
		}

		return angle;
	}

	/**
	 * Creates a new {@link Vector} from the given pitch and yaw.
	 */
	public static Vector createVector(final double yaw, final double pitch) {
		// Follows Minecraft's yaw convention: yaw 0 gives (0, 0, 1), yaw π/2 gives (-1, 0, 0); a
		// positive pitch points downward.
		final double x = -cos(pitch) * sin(yaw);
		final double y = -sin(pitch);
		final double z = cos(pitch) * cos(yaw);
		return new Vector(x, y, z).normalize();
	}

	public static class Configuration extends StandardEventConfiguration {

		@Getter
		private int durationInSeconds;

	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return timer;
	}

}
