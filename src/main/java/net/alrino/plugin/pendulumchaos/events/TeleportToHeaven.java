/*
 * Lifts the player high into the air at their current x and z, clears the Nether ceiling beneath
 * them, and then builds a platform from a schematic at their new position so they do not fall.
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

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Teleport to Heaven")
public class TeleportToHeaven extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        World world = player.getWorld();
        // The lift is 200 blocks in most worlds and 135 in the Nether.
        double targetY = player.getLocation().getY() + 200;
        if (world.getEnvironment() == World.Environment.NETHER) {
            targetY = player.getLocation().getY() + 135;
        }
        // The target is capped at 15 below the world's max height; with a max height of 320, a
        // player at y 64 goes to 264, while one at y 200 is capped at 305.
        int maxHeight = player.getWorld().getMaxHeight();
        maxHeight = maxHeight - 15;
        targetY = Math.min(targetY, maxHeight);
        // Resets any fall distance the player had already built up before moving them.
        player.setFallDistance(0);
        player.teleport(new Location(world, player.getLocation().getX(), targetY, player.getLocation().getZ()));
        // Nether Ceiling: Remove blocks below the player
        if (world.getEnvironment() == World.Environment.NETHER) {

            // This is read again after the teleport, so the area to clear is centred on the new
            // position.
            Location playerLocation = player.getLocation();
            int startX = playerLocation.getBlockX() - 5;
            int startZ = playerLocation.getBlockZ() - 5;

            // Covers a 10 by 10 column area, from 5 blocks below each coordinate to 4 above it, up
            // to the player's block y but not including it.
            for (int x = startX; x < startX + 10; x++) {
                for (int z = startZ; z < startZ + 10; z++) {
                    for (int y = Math.max(world.getMinHeight(), 122); y < playerLocation.getBlockY(); y++) {
                        Location blockLocation = new Location(world, x, y, z);
                        blockLocation.getBlock().setType(Material.AIR);

                    }
                }
            }

        }

        // Spawning a platform so they can't fall
        try {
            // A relative path, so it resolves against the server process's working directory.
            Path path = Path.of("schematics/heavenplatform.schem");
            WorldEdit.buildSchematicInWorld(path, player.getLocation());
        } catch (IOException | WorldEditException e) {
            // Schematic load or paste failures are rethrown unchecked, after the teleport and any
            // clearing have already happened.
            throw new PendulumChaosException("Failed to generate blocks", e);
        }

    }

}
