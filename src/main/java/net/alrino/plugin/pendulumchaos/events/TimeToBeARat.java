/*
 * Punishes affected players for moving normally: for a configured time, each tick damages every
 * player in the countdown unless they are sneaking. Leaving the server removes a player from the
 * countdown.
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

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Don't step too loudly")
public class TimeToBeARat extends AbstractEvent<TimeToBeARat.Configuration> implements EventTimerDisplay {

    /**
     * Health points, where 2 make one heart, requested on each tick the player is not sneaking.
     */
    private static final double DAMAGE_PER_TICK = 0.5;

    private final EventTimer timer = new EventTimer();

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
    }

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = this.getConfig().getDurationInSeconds();
        // For example, 10 seconds gives 200 ticks.
        timer.add(player, durationInSeconds * 20);
    }

    @Override
    public void onTick() {
        for (Player player : this.timer.getActive()) {
            // Sneaking is checked fresh each tick, so crouching at any moment stops the damage for
            // that tick.
            if (player.isSneaking()) {
                continue;
            }

            player.damage(DAMAGE_PER_TICK);
        }
        // The timer advances after the damage pass, so the last counted tick still applies damage.
        this.timer.onTick();
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (timer.isActive(player)) {
            // Leaving removes the player from the countdown, so they are not carried over if they
            // come back.
            timer.cancel(player);
        }
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return this.timer;
    }
}
