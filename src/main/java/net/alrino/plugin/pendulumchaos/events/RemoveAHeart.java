/*
 * Takes one heart, two health points, off a player's base maximum health and lowers current health
 * to fit.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

@PendulumEvent(name = "-1 heart")
public class RemoveAHeart extends AbstractEvent<StandardEventConfiguration> {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {

        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH).getBaseValue();
        // The floor keeps the base at 0 or more, e.g. 20 becomes 18 and 1 becomes 0.
        double newMaxHealth = Math.max(maxHealth - 2d, 0);
        player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(newMaxHealth);
        double newHealth = Math.min(player.getHealth(), newMaxHealth); // cap health at the new maximum
        // A player at 20 of 20 ends at 18 of 18, while one at 7 stays at 7.
        player.setHealth(newHealth);
    }
}
