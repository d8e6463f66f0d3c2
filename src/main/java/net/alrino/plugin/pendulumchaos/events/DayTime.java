/*
 * Sets the clock of the player's whole world to tick 2000, so every player in that world sees the
 * change, not only the player the event was activated for.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Day time")
public class DayTime extends AbstractEvent<StandardEventConfiguration>
{
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		player.getWorld().setTime(2000);
	}
	
}
