/*
 * Spawns a striped-variant wolf at the player's location with a fixed custom name; the wolf is not
 * tracked or removed afterwards.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;

@PendulumEvent(name = "Badland Wolf")
@EditionSpecific(edition = Edition.DIMA_FEINBERG, exclusive = true)
public class BadlandWolf extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        var world = player.getWorld();
        // Uses the player's current world and exact position, so the wolf appears on top of the
        // player on each activation.
        var wolf = world.spawn(player.getLocation(), Wolf.class);
        wolf.setVariant(Wolf.Variant.STRIPED);
        wolf.customName(Component.text("-3 hours"));
    }

}
