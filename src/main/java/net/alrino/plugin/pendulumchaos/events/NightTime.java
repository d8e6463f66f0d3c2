/*
 * Sets the time of the activated player's whole world to a fixed tick value. Every player in that
 * world is affected, and repeated activations in one world set the same value.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Night time")
public class NightTime extends AbstractEvent<StandardEventConfiguration> {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        player.getWorld().setTime(13000L);
    }
}
