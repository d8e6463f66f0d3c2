package net.alrino.plugin.pendulumchaos.events;

import java.util.Random;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Teleport")
public class Teleport extends AbstractEvent<Teleport.Configuration> {
    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int distanceInBlocks;
    }

    /**
     * Sends the player to a random column. Each of x and z lands in [-distanceInBlocks,
     * distanceInBlocks - 1], so a distance of 2000 gives -2000..1999.
     */
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        World world = player.getWorld();
        // Pick a random position in the world, shifted by the configured distance
        Random random = new Random();
        int distanceInBlocks = this.getConfig().getDistanceInBlocks();
        int x = random.nextInt(distanceInBlocks * 2) - distanceInBlocks;
        int z = random.nextInt(distanceInBlocks * 2) - distanceInBlocks;
        // Y is just above the highest block in that column, so the destination follows the
        // terrain there.
        int y = world.getHighestBlockYAt(x, z) + 1;
        // In the Nether that is on the bedrock roof, so the player goes instead to the first spot
        // below it with two free blocks on solid ground, if there is one.
        if (world.getEnvironment() == World.Environment.NETHER) {
            for (int below = y - 2; below > world.getMinHeight(); below--) {
                if (world.getBlockAt(x, below, z).isEmpty() && world.getBlockAt(x, below + 1, z).isEmpty() && world.getBlockAt(x, below - 1, z).isSolid()) {
                    y = below;
                    break;
                }
            }
        }
        Location randomLocation = new Location(world, x, y, z);

        this.getBackground().getAudioManager().playAudio(AudioFile.TELEPORTAWAY);

        // Teleport the player to the randomly generated location
        player.teleport(randomLocation);
    }
}
