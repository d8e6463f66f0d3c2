/*
 * Gives a player speed and jump boost at the same configured strength and length, and shows the
 * remaining time through a timer built on the jump boost effect.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimerBasedOnPotionEffect;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(name = "Boink")
public class PowerJump extends AbstractEvent<PowerJump.Configuration> implements EventTimerDisplay {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Both effects share this length, e.g. 15 s gives 300 ticks.
        int durationInTicks = getConfig().getDurationInSeconds() * 20;
        int amplifier = getConfig().getAmplifier() - 1; // PotionEffect starts at 0
        // A configured amplifier of 3 becomes 2, which the game shows as level III; a configured 1
        // gives level I.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, durationInTicks, amplifier));
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, durationInTicks, amplifier));
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // A new timer object is made on each call and holds only the effect type, so no timer
        // state is kept in this class between calls.
        return new EventTimerBasedOnPotionEffect(PotionEffectType.JUMP_BOOST);
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private int amplifier;
    }
}
