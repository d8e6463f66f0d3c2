/*
 * Sends one fixed chat message to each activated player and changes nothing else. It has no timer,
 * tick work or event handlers, and it uses the standard configuration unchanged.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

/**
 * Just a simple event that sends a message to the player.
 */
@PendulumEvent(name = "Nothing")
public class Nothing extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        player.sendMessage("Nothing ever happens.");
    }
}
