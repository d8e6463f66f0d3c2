/*
 * Launches a player straight up with a strength chosen per dimension and plays a sound. The player
 * is first taken off any vehicle, and the velocity is set one tick later through runLater.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Fart")
public class Fart extends AbstractEvent<Fart.Configuration> {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        World world = player.getWorld();

        // Any environment other than nether or end, such as a custom one, uses the overworld
        // value. The chosen value becomes the y velocity, because the up vector has length 1, so 3
        // gives (0, 3, 0).
        int distanceInBlocks = switch (world.getEnvironment()) {
            case NORMAL -> getConfig().getDistanceInBlocksOverworld();
            case NETHER -> getConfig().getDistanceInBlocksNether();
            case THE_END -> getConfig().getDistanceInBlocksEnd();
            default -> getConfig().getDistanceInBlocksOverworld();
        };

        // Unmount player if it is on a mount
        player.leaveVehicle();

        // Launch the player upwards one tick later
        runLater(1, () -> player.setVelocity(new Vector(0,1,0).normalize().multiply(distanceInBlocks)));
        // The sound plays right away, one tick before the launch.
        getBackground().getAudioManager().playAudio(AudioFile.FART);
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int distanceInBlocksOverworld;
        @Getter private int distanceInBlocksNether;
        @Getter private int distanceInBlocksEnd;
    }
}
