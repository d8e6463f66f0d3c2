/*
 * Spawns one wolf at the player's position, sets that player as its owner and names it Dennis, so
 * each activation adds another wolf.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;

@PendulumEvent(name = "Dennis")
public class Dennis extends AbstractEvent<StandardEventConfiguration>
{
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// The typed spawn call returns a Wolf directly, so no cast is needed before setting owner
		// and name.
		Wolf wolf = player.getWorld().spawn(player.getLocation(), Wolf.class);
		wolf.setOwner(player);
		wolf.customName(Component.text("Dennis"));
		
	}
	
}
