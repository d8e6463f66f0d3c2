/*
 * Freezes water beneath active players into ice each tick so they can walk across it. Activation
 * only registers the player with the timer for the configured duration, and the timer is exposed
 * for display.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Ice walk")
public class IceWalk extends AbstractEvent<IceWalk.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        timer.add(player, durationInSeconds * 20);
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public void onTick() {
        // Freezing reads the active set before timer.onTick() is called for this tick.
        for (Player player : timer.getActive()) {
            // The radius is fixed, so a 5 by 5 square of 25 blocks one level below the player's
            // position is checked.
            int radius = 2;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // Only water turns to ice; solid ground and air stay untouched.
                    if (player.getLocation().add(x, -1, z).getBlock().getType() != Material.WATER) {
                        continue;
                    }
                    player.getLocation().add(x, -1, z).getBlock().setType(Material.ICE);
                }
            }
        }

        timer.onTick();
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }
}
