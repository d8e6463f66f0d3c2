/*
 * Lowers a player's maximum health to half a heart for a configured time, then restores the
 * recorded base value. Activation records the original base value once and passes the duration to
 * the per-player timer. Each tick forces the base to 1.0 for active players and restores it for
 * those whose timer is ending, and only then advances the timer. Quitting during the event also
 * restores the value.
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

@PendulumEvent(
        name = "Half a heart"
)
public class HalfAHeart extends AbstractEvent<HalfAHeart.Configuration> implements EventTimerDisplay {

    /**
     * Base maximum health recorded when a run starts; it is read back when the run ends or the
     * player quits.
     */
    private final Map<Player, Double> playerMaxHealth = new HashMap<>();
    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {

        // The base value leaves attribute modifiers out, as it is written back as the base value
        // later. A player still at half a heart keeps the value recorded first.
        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH).getBaseValue();
        if(!timer.isActive(player)) playerMaxHealth.put(player, maxHealth);
        int durationInSeconds = getConfig().getDurationInSeconds();
        // The duration is passed as ticks at 20 per second, so 10 seconds become 200.
        timer.add(player, durationInSeconds * 20);

    }

    @Override
    public void onTick() {

        for(Player player : timer.getActive()) {
            // One health point is half a heart. The base is set on every tick rather than once, so
            // it stays at 1.0 for the whole run.
            player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(1.0);
        }

        // Restoring before timer.onTick reaches the players while they are still listed as ending.
        for(Player player : timer.getEnding()) {
            setMaxHealth(player);
        }

        timer.onTick();

    }

    private void setMaxHealth(Player player) {
        player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(playerMaxHealth.get(player));
    }
    
    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        
        Player player = event.getPlayer();
        if(timer.isActive(player)) {
            setMaxHealth(player);
        }
        
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter
        private int durationInSeconds;

    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }
}
