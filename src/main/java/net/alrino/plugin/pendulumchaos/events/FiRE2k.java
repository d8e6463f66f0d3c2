/*
 * Applies hunger and slowness to a player for a configured duration. It keeps no timer of its own;
 * the display timer is a new EventTimerBasedOnPotionEffect, built for the hunger effect on each
 * call.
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

@PendulumEvent(name = "FiRE2k")
public class FiRE2k extends AbstractEvent<FiRE2k.Configuration> implements EventTimerDisplay {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();

        // potion effects
        PotionEffect potionEffectHunger = new PotionEffect(PotionEffectType.HUNGER, durationInSeconds*20, 2);
        // Both effects last durationInSeconds times 20 ticks, so 15 seconds gives 300 ticks.
        // Amplifier 2 is level III of each effect.
        PotionEffect potionEffectSlowness = new PotionEffect(PotionEffectType.SLOWNESS, durationInSeconds*20, 2);

        player.addPotionEffect(potionEffectHunger);
        player.addPotionEffect(potionEffectSlowness);
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // Hunger is a fitting reference because both effects start together and last the same
        // length.
        return new EventTimerBasedOnPotionEffect(PotionEffectType.HUNGER);
    }

}
