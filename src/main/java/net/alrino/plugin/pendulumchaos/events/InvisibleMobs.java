/*
 * Hides nearby mobs when the event starts for a player: each living, non-player entity in range
 * gets Invisibility for the event's duration. The timer only tracks and displays that duration,
 * and ticks just advance it.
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

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(name = "Invisible mobs")
public class InvisibleMobs extends AbstractEvent<InvisibleMobs.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        int distanceInBlocks = getConfig().getDistanceInBlocks();
        // One tick count feeds both the timer and the effect, so 20 seconds becomes 400 ticks for
        // each.
        int durationInTicks = durationInSeconds * 20;
        timer.add(player, durationInTicks);

        // The arguments are half-extents, so a setting of 8 covers a 16 by 16 by 16 box around the
        // player, checked once at activation.
        for (Entity entity : player.getNearbyEntities(distanceInBlocks, distanceInBlocks, distanceInBlocks)) {
            if (!(entity instanceof LivingEntity) || entity instanceof Player) {
                continue;
            }

            LivingEntity living = (LivingEntity) entity;
            // Amplifier 1 is level II, and the effect lasts exactly the event duration.
            living.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, durationInTicks, 1));
        }
    }

    @Override
    public void onTick() {
        timer.onTick();
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private int distanceInBlocks;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }
}
