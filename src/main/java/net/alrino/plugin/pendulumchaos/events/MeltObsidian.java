/*
 * Turns obsidian into lava in a cube around each player who is active in the shared EventTimer.
 * Activation adds the player with a tick count, and onTick converts blocks around every active
 * player before advancing the timer. The same timer object is returned for the display, so the
 * display and the effect share one state.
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

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Melt Obsidian")
public class MeltObsidian extends AbstractEvent<MeltObsidian.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        var durationInSeconds = getConfig().getDurationInSeconds();
        var durationInTicks = durationInSeconds * 20;

        timer.add(player, durationInTicks);
    }

    @Override
    public void onTick() {
        timer.getActive().forEach(this::onTick);
        timer.onTick();
    }

    private void onTick(Player player) {
        // Work is done only when the server tick count is a multiple of 10, so the scan runs at
        // most twice a second at 20 ticks per second.
        if (Bukkit.getCurrentTick() % 10 != 0) {
            return;
        }

        var range = getConfig().getRange();

        // The cube spans -range to range on each axis around the player's location. Range 2 checks
        // 5 by 5 by 5 = 125 blocks, and range 0 checks only the block at the player.
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    var block = player.getLocation().add(x, y, z).getBlock();

                    if (block.getType() == Material.OBSIDIAN) {
                        block.setType(Material.LAVA);
                    }
                }
            }
        }
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
        @Getter private int range;
    }
}
