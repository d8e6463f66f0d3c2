/*
 * Turns a player to face the opposite way by teleporting them to their own position with the yaw
 * rotated by half a turn.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Turn 180°")
public class Turn180 extends AbstractEvent<StandardEventConfiguration> {

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		final Location location = player.getLocation();

		final float currentYaw = location.getYaw();
		// The sum is not wrapped here: a yaw of 270 becomes 450, which points the same way as 90.
		location.setYaw(currentYaw + 180);

		player.teleport(location);
	}

}
