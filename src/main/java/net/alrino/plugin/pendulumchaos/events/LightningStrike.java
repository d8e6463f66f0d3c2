/*
 * Strikes a lightning bolt at the activated player's current location. The event uses the standard
 * configuration with no settings of its own.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(
		name = "Anger of Zeus"
)
public class LightningStrike extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {	    
    	player.getWorld().strikeLightning(player.getLocation());
	}
    
}
