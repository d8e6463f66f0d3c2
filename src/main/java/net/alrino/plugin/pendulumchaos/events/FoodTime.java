/*
 * Empties the hunger bar of each player it is activated for by setting the food level to 0, with
 * only the standard configuration and no timer involved.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Hunger time")
public class FoodTime extends AbstractEvent<StandardEventConfiguration> {

	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		player.setFoodLevel(0);
	}
}
