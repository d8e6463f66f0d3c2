/*
 * While a player's timer runs, removes water around them every tick by turning water blocks into
 * air inside a box around the block they stand in. Activation only registers the player for the
 * configured duration. The tick handler advances the timer first, then clears water around each
 * player the timer reports as active.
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
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Hydrophobic")
public class Hydrophobic extends AbstractEvent<Hydrophobic.Configuration> implements EventTimerDisplay {

    private final EventTimer eventTimer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        int durationInTicks = durationInSeconds * 20;
        eventTimer.add(player, durationInTicks);
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return eventTimer;
    }

    @Override
    public void onTick() {
        eventTimer.onTick();

        for (Player player : eventTimer.getActive()) {
            suckNearby(player.getLocation().getBlock());
        }
    }

    @SuppressWarnings("DataFlowIssue")
    private void suckNearby(Block center) {
        int radius = getConfig().getRadius();
        int radiusUp = getConfig().getRadiusUp();
        int radiusDown = getConfig().getRadiusDown();

        // The box spans 2*radius+1 blocks in x and z and radiusDown+radiusUp+1 in y; radius 2, up
        // 1 and down 3 give 5 by 5 by 5, so 125 blocks are checked per player per tick.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radiusDown; y < radiusUp + 1; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = center.getRelative(x, y, z);
                    // Only blocks of type water change; everything else is left as it is.
                    if (block.getType() == Material.WATER) {
                        block.setType(Material.AIR);
                    }
                }
            }
        }
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private int radius;
        private int radiusUp;
        private int radiusDown;
    }
}
