/*
 * Spawns a tower of three slimes three blocks ahead of each player, measured along the ground. In
 * the Nether the slimes are magma cubes, which works because MagmaCube is a subtype of Slime.
 * stackSlimes gives them sizes 3, 2 and 1 and mounts each smaller one on the one below it.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;

@PendulumEvent(name = "Slime pyramid")
public class SlimePyramid extends AbstractEvent<StandardEventConfiguration> {

  @Override
  protected void activateForPlayer(EventContext context, Player player) {
    Location playerLocation = player.getLocation();
    World world = player.getWorld();

    // Setting Y to zero before normalizing keeps the offset level, so a player facing +X gets a
    // spot three blocks along X. add() changes playerLocation itself, so after this line it no
    // longer holds the player's position.
    Location spawnLocation = playerLocation.add(playerLocation.getDirection().setY(0).normalize().multiply(3));

    if (world.getEnvironment() == World.Environment.NETHER) {
      Slime baseSlime = world.spawn(spawnLocation, MagmaCube.class);
      Slime middleSlime = world.spawn(spawnLocation, MagmaCube.class);
      Slime topSlime = world.spawn(spawnLocation, MagmaCube.class);
      stackSlimes(baseSlime, middleSlime, topSlime);
    } else {
      Slime baseSlime = world.spawn(spawnLocation, Slime.class);
      Slime middleSlime = world.spawn(spawnLocation, Slime.class);
      Slime topSlime = world.spawn(spawnLocation, Slime.class);
      stackSlimes(baseSlime, middleSlime, topSlime);
    }
  }

  /**
   * Sizes are set before mounting, so the base carries the middle slime and the middle carries the
   * top one.
   */
  private void stackSlimes(Slime baseSlime, Slime middleSlime, Slime topSlime) {
    baseSlime.setSize(3);
    middleSlime.setSize(2);
    topSlime.setSize(1);

    baseSlime.addPassenger(middleSlime);
    middleSlime.addPassenger(topSlime);
  }

}
