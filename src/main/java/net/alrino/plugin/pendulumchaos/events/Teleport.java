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
     * Sends the player to a random column. Each of x and z lands in [-distanceInBlocks, 3999 -
     * distanceInBlocks], so a distance of 2000 gives -2000..1999.
     */
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        World world = player.getWorld();
        // Pick a random position in the world, shifted by the configured distance
        Random random = new Random();
        int distanceInBlocks = this.getConfig().getDistanceInBlocks();
        int x = random.nextInt(4000) - distanceInBlocks;
        int z = random.nextInt(4000) - distanceInBlocks;
        // Y is just above the highest block in that column, so the destination follows the
        // terrain there.
        int y = world.getHighestBlockYAt(x, z) + 1;
        Location randomLocation = new Location(world, x, y, z);

        this.getBackground().getAudioManager().playAudio(AudioFile.TELEPORTAWAY);

        // Teleport the player to the randomly generated location
        player.teleport(randomLocation);
    }
}
