/*
 * Lifts each player high above where they stand and pastes a schematic at the landing spot, so
 * they begin on a small island in the sky. The target height is 200 blocks up, or 135 in the
 * Nether, and is capped 15 blocks below the world's maximum height. In the Nether, a 10×10 area
 * under the landing spot is cleared first. Read or paste failures from the schematic step are
 * rethrown as PendulumChaosException.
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

@PendulumEvent(name = "Skyblock")
public class Skyblock extends AbstractEvent<StandardEventConfiguration> {

  @Override
  protected void activateForPlayer(EventContext context, Player player) {
    World world = player.getWorld();

    // Example: a player at y 64 in the overworld gets 264, and a max height of 320 caps at 305, so
    // 264 stands.
    double targetY = player.getLocation().getY() + 200;

    if (world.getEnvironment() == World.Environment.NETHER) {
      targetY = player.getLocation().getY() + 135;
    }

    int maxTargetY = player.getWorld().getMaxHeight() - 15;

    targetY = Math.min(targetY, maxTargetY);

    // Clearing the fall distance before the teleport stops the fall the player already built up
    // from being added to the drop that follows.
    player.setFallDistance(0);
    player.teleport(new Location(world, player.getLocation().getX(), targetY, player.getLocation().getZ()));

    if (world.getEnvironment() == World.Environment.NETHER) {
      // This location is read after the teleport, so the clearing is centred on the landing spot.
      Location playerLocation = player.getLocation();
      // The square spans startX to startX + 9, which is five blocks on the lower side of the
      // player's block and four on the upper side, and the same for Z.
      int startX = playerLocation.getBlockX() - 5;
      int startZ = playerLocation.getBlockZ() - 5;

      for (int x = startX; x < startX + 10; x++) {
        for (int z = startZ; z < startZ + 10; z++) {
          // Clears from y 122, or the world minimum if that is higher, up to the player's block Y,
          // which is excluded.
          for (int y = Math.max(world.getMinHeight(), 122); y < playerLocation.getBlockY(); y++) {
            Location blockLocation = new Location(world, x, y, z);
            blockLocation.getBlock().setType(Material.AIR);
          }
        }
      }
    }

    try {
      // This is a relative path, so it resolves against the server process's working directory.
      Path path = Path.of("schematics/skyblock.schem");
      WorldEdit.buildSchematicInWorld(path, player.getLocation());
    } catch (IOException | WorldEditException e) {
      throw new PendulumChaosException("Failed to generate blocks", e);
    }
  }
}
