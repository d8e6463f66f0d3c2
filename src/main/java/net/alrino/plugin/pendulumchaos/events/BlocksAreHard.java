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

@PendulumEvent(name = "Block r hard")
public class BlocksAreHard extends AbstractEvent<BlocksAreHard.Configuration> implements EventTimerDisplay{

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int seconds = getConfig().getDurationInSeconds();
        // The conversion uses 20 ticks per second, so a 15 second setting yields 300 ticks.
        int ticks = seconds*20;
        player.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, ticks, 0));
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        /**
         * Exposed through the getter that Lombok generates. It sets the effect length in seconds,
         * not ticks.
         */
        private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // This must name the same effect type as the one applied above, or the display will follow
        // the wrong effect.
        return new EventTimerBasedOnPotionEffect(PotionEffectType.MINING_FATIGUE);
    }

}
