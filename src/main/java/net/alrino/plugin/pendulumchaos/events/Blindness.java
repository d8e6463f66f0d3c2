/*
 * Blinds each affected player for a number of seconds taken from the event's configuration. It
 * also gives the timer display a timer tied to the same blindness effect.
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

@PendulumEvent(name = "Blindness")
public class Blindness extends AbstractEvent<Blindness.Configuration> implements EventTimerDisplay {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int seconds = getConfig().getBlindnessTimerInSeconds();

        // Potion durations are counted in ticks at 20 per second, so 10 configured seconds becomes
        // 200 ticks. Amplifier 0 is effect level I.
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, seconds * 20, 0));
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        /**
         * Read through the getter that Lombok generates and multiplied by 20 at activation. There
         * is no setter in this class.
         */
        private int blindnessTimerInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // The display timer is built from the same effect type that activateForPlayer applies, so
        // changing one effect means changing both.
        return new EventTimerBasedOnPotionEffect(PotionEffectType.BLINDNESS);
    }

}
