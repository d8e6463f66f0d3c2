/*
 * Pastes the "schematics/house.schem" schematic at each affected player's location, using the
 * WorldEdit helper.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.sk89q.worldedit.WorldEditException;

import java.io.IOException;
import java.nio.file.Path;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.events.utlity.WorldEdit;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Build a house")
public class BuildAHouse extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        try {
            // A relative path is resolved against the server process's working directory, not the
            // plugin folder.
            Path path = Path.of("schematics/house.schem");
            WorldEdit.buildSchematicInWorld(path, player.getLocation(), true);
        } catch (IOException | WorldEditException e) {
            // A file or paste failure is rethrown wrapped in PendulumChaosException. Because this
            // method declares no checked exceptions, that wrapper must be unchecked.
            throw new PendulumChaosException("Failed to generate blocks", e);
        }
    }

}
