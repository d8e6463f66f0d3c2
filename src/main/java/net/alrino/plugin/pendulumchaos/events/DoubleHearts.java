/*
 * Doubles a player's maximum health for a configured time and then puts it back. Activation saves
 * the base max health in originalMaxHealth and starts an EventTimer for that player. Each tick,
 * onTick restores the saved value for the players the timer reports as ending. A quit handler
 * restores it early for players the timer still counts. The same timer is exposed for display.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Double hearts")
public class DoubleHearts extends AbstractEvent<DoubleHearts.Configuration> implements EventTimerDisplay {
    private final EventTimer timer = new EventTimer();
    private final Map<Player, Double> originalMaxHealth = new HashMap<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        // Seconds become ticks at 20 per second, so 30 seconds gives 600 ticks.
        timer.add(player, durationInSeconds * 20);

        // A player still doubled keeps the value saved first, so doubling again starts from it.
        double originalHealth = originalMaxHealth.computeIfAbsent(player, p -> p.getAttribute(Attribute.MAX_HEALTH).getBaseValue());

        // A base of 20 becomes 40; heal then adds the original amount, so a full player at 20 of
        // 40 ends at 40.
        player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(originalHealth * 2);
        player.heal(originalHealth);
    }

    @Override
    public void onTick() {
        // The ending players are read before timer.onTick() advances the timer. A player with no
        // saved value is skipped.
        for (var player : timer.getEnding()) {
            var originalHealth = originalMaxHealth.get(player);
            if (originalHealth != null) {
                player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(originalHealth);
                originalMaxHealth.remove(player);
            }
        }
        timer.onTick();
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only a player the timer still counts gets the original back here. Removing the map entry
        // also keeps onTick from restoring the same player a second time.
        if (timer.isActive(player)) {
            Double originalHealth = originalMaxHealth.get(player);
            if (originalHealth != null) {
                player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(originalHealth);
                originalMaxHealth.remove(player);
            }
        }
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

}
