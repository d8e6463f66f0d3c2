/*
 * Sends the player to the spawn point of the world named "world", wherever they are.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Teleport to Spawn")
public class TeleportToSpawn extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Get the main world ("world")
        World overworld = Bukkit.getWorld("world");
        // If no world by that name is loaded, the event does nothing for this player.
        if (overworld != null) {
            // Teleport the player to the spawn location of the overworld
            player.teleport(overworld.getSpawnLocation());
        }
    }
}
