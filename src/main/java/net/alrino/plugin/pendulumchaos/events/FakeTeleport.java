package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Teleports the player to a random spot and sends them back to the saved location when the timer
 * ends.
 */
@PendulumEvent(name = "Teleport")
public class FakeTeleport extends AbstractEvent<FakeTeleport.Configuration> {
    private final EventTimer timer = new EventTimer();
    /**
     * Location before teleporting, keyed by player; the entry is removed when the player is sent
     * back.
     */
    private Map<Player, Location> originalLocations = new HashMap<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int teleportBackInSeconds = getConfig().getTeleportBackInSeconds();
        // Saved before teleporting, otherwise the random destination would be recorded. A player
        // still away keeps the location saved first.
        originalLocations.putIfAbsent(player, player.getLocation()); // save location
        teleportPlayerRandomly(player); //Teleport player randomly

        // Return delay in ticks, e.g. 30 s gives 600 ticks.
        timer.add(player,teleportBackInSeconds*20);
    }

    @Override
    public void onTick() {
        //teleport player back
        for (var player : timer.getEnding()) {
            getBackground().getAudioManager().playAudio(AudioFile.TELEPORTBACK);
            // Each ending player returns to the location saved at activation, then the entry is
            // dropped.
            player.teleport(originalLocations.get(player));
            originalLocations.remove(player);
        }

        // Returns happen before the timer advances on this tick.
        timer.onTick();
    }


    public void teleportPlayerRandomly(Player player) {
        World world = player.getWorld();

        // Find a random location
        Random random = new Random();
        int distanceInBlocks = getConfig().getDistanceInBlocks();
        // Range is [-distance, distance), e.g. distance 2000 gives x and z in -2000..1999.
        int x = random.nextInt(distanceInBlocks * 2) - distanceInBlocks;
        int z = random.nextInt(distanceInBlocks * 2) - distanceInBlocks;

        // Get the highest block at the random location and set the player on top of it
        int y = world.getHighestBlockYAt(x, z) + 1;
        Location randomLocation = new Location(world, x, y, z);

        // Teleport the player to the random location
        getBackground().getAudioManager().playAudio(AudioFile.TELEPORTAWAY);
        player.teleport(randomLocation);
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int distanceInBlocks; // Radius to teleport player
        @Getter private int teleportBackInSeconds; // Time before the player is teleported back to the original position
    }

}
