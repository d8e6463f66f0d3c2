/*
 * Gives players Slow Falling for the configured time, and the countdown display reads that potion
 * effect.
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
		name = "Low gravity"
)
public class LowGravity extends AbstractEvent<LowGravity.Configuration> implements EventTimerDisplay {

	@Override
    protected void activateForPlayer(EventContext context, Player player) {
    	int durationInSeconds = getConfig().getDurationInSeconds();
        // The length is seconds times 20 ticks, so 10 seconds lasts 200 ticks. Amplifier 50 is
        // passed to the Slow Falling effect.
        PotionEffect featherFalling = new PotionEffect(PotionEffectType.SLOW_FALLING, durationInSeconds * 20, 50);
        player.addPotionEffect(featherFalling);
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
    	private int durationInSeconds;
    }

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		// Each call makes a new timer that reads the player's Slow Falling effect, so the display
		// ends when the effect wears off.
		return new EventTimerBasedOnPotionEffect(PotionEffectType.SLOW_FALLING);
	}

}
