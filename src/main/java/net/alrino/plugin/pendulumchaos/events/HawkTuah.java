/*
 * Spawns a llama at a player's feet, makes that player its target and gives it a multi-coloured
 * custom name that is always visible.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Llama;
import org.bukkit.entity.Player;

@PendulumEvent(
        name = "Hawk Tuah"
)
public class HawkTuah extends AbstractEvent<StandardEventConfiguration> {


    @Override
    protected void activateForPlayer(EventContext context, Player player) {

        World world = player.getWorld();
        Location location = player.getLocation();

        Llama llama = world.spawn(location, Llama.class);
        // AI stays on so the llama acts on its target; a llama attacks its target by spitting.
        llama.setAI(true);
        llama.setTarget(player);

        // The name is built from five text parts in order: a sparkle, three word parts in light
        // purple, aqua and light purple, and a closing sparkle in the same RGB colour as the
        // first.
        Component llamaName = Component.text("✨", TextColor.color(0xFFD700))
                                       .append(Component.text("xXx", NamedTextColor.LIGHT_PURPLE))
                                       .append(Component.text("HawkTuah", NamedTextColor.AQUA))
                                       .append(Component.text("xXx", NamedTextColor.LIGHT_PURPLE))
                                       .append(Component.text("✨", TextColor.color(0xFFD700)));
        // The name tag shows at all times, not only when the player looks at the llama.
        llama.setCustomNameVisible(true);
        llama.customName(llamaName);
    }
}
