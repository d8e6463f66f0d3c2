/*
 * Spawns the configured number of primed TNT evenly spaced on a circle of radius 3 around the
 * player, at foot height. If the configuration asks for it, it also turns the block the player
 * stands in into a cobweb.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Spawn TNT")
public class SpawnTNT extends AbstractEvent<SpawnTNT.Configuration> {

  @Override
  protected void activateForPlayer(EventContext context, Player player) {
    Location playerLocation = player.getLocation();
    // Radius for circle placement
    int radius = 3;
    int tntCount = getConfig().getTntAmount();

    // Example: with four TNT the angles are 0, π/2, π and 3π/2, placing them 3 blocks along +X,
    // +Z, −X and −Z. A count of zero skips the loop, so the angle division never runs.
    for (int i = 0; i < tntCount; i++) {
      // Calculate the angle for this TNT
      double angle = 2 * Math.PI * i / tntCount;
      // Compute positions around the player
      double x = playerLocation.getX() + radius * Math.cos(angle);
      double z = playerLocation.getZ() + radius * Math.sin(angle);
      Location tntLocation = new Location(player.getWorld(),
          x, playerLocation.getY(), z);
      player.getWorld().spawnEntity(tntLocation, EntityType.TNT);
    }

    if (getConfig().isSpawnCobweb()) {
      // This turns the block at the player's feet into cobweb, replacing whatever block was there.
      player.getWorld().getBlockAt(playerLocation).setType(Material.COBWEB);
    }
  }

  @Getter
  public static class Configuration extends StandardEventConfiguration {
    /**
     * The number of TNT placed on the circle, read through the Lombok getter.
     */
    private int tntAmount;
    private boolean spawnCobweb;
  }
}
