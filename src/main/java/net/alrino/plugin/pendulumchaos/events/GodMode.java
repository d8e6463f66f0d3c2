/*
 * Gives a player six potion effects at once for a configured number of seconds. The countdown
 * shown to the player comes from a display timer that reads the remaining time of the resistance
 * effect, so it ends when that effect wears off and needs no counter of its own.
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

@PendulumEvent(
        name = "God mode"
)
public class GodMode extends AbstractEvent<GodMode.Configuration> implements EventTimerDisplay {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Durations are in ticks at 20 per second, so 30 configured seconds become 600 ticks for
        // each effect. Every effect uses the largest possible amplifier.
        int seconds = getConfig().getDurationInSeconds();

        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, seconds * 20, Integer.MAX_VALUE));
        player.addPotionEffect(new PotionEffect(PotionEffectType.INSTANT_HEALTH, seconds * 20, Integer.MAX_VALUE));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, seconds * 20, Integer.MAX_VALUE));
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, seconds * 20, Integer.MAX_VALUE));
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, seconds * 20, Integer.MAX_VALUE));
        player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, seconds * 20, Integer.MAX_VALUE));

    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter
        private int durationInSeconds;

    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // Only the resistance effect is tracked. The other effects were given the same duration,
        // so its remaining time matches theirs.
        return new EventTimerBasedOnPotionEffect(PotionEffectType.RESISTANCE);
    }

}
