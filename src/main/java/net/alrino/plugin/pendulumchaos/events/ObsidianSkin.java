/*
 * Gives each activated player a Fire Resistance potion effect for the configured time. On every
 * onTick call it puts out the fire on all online players who have that effect. Because the check
 * looks only at the effect, players who got Fire Resistance from another source are extinguished
 * too. The displayed time comes from a timer built from the effect type.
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

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Grants fire resistance and keeps the player from burning
 */
@PendulumEvent(name = "Obsidian Skin")
public class ObsidianSkin extends AbstractEvent<ObsidianSkin.Configuration> implements EventTimerDisplay {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        var ticks = getConfig().getDurationInSeconds() * 20;
        var amplifier = getConfig().getAmplifier();

        // Subtracting 1 makes the configured amplifier one-based: 1 gives potion level I
        // (amplifier 0) and 2 gives level II. Duration follows 20 ticks per second, so 10 seconds
        // gives 200 ticks.
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, ticks, amplifier - 1));
    }

    @Override
    public void onTick() {
        for (var player : Bukkit.getOnlinePlayers()) {
            if (player.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
                player.setFireTicks(0);
            }
        }
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return new EventTimerBasedOnPotionEffect(PotionEffectType.FIRE_RESISTANCE);
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int amplifier;
        @Getter private int durationInSeconds;
    }
}
