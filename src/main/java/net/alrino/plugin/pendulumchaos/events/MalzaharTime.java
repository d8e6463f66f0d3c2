/*
 * Applies a Weakness potion effect to each activated player for the configured number of seconds,
 * with amplifier 999, and keeps no state of its own. The remaining time shown to players comes
 * from a timer object built from the Weakness effect type, so it follows the effect on the player
 * rather than any counter kept here.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimerBasedOnPotionEffect;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(name = "Malzahar Time")
@EditionSpecific(edition = Edition.OHNE, exclusive = true)
public class MalzaharTime extends AbstractEvent<MalzaharTime.Configuration> implements EventTimerDisplay {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Seconds become ticks at 20 per second, e.g. 15 seconds gives 300 ticks.
        var ticks = getConfig().getDurationInSeconds() * 20;

        player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, ticks, 999));
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return new EventTimerBasedOnPotionEffect(PotionEffectType.WEAKNESS);
    }
}
