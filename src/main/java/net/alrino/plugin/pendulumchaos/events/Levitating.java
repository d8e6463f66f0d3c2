/*
 * Lifts players with a strong Levitation effect for the configured time. The remaining time shown
 * to the player comes from that potion effect, not from a timer of its own.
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
		name = "Levitating"
)
public class Levitating extends AbstractEvent<Levitating.Configuration> implements EventTimerDisplay {

	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		int seconds = getConfig().getDurationInSeconds();
    	// Dismounts the player first, so the levitation acts on the player rather than while
    	// seated on a vehicle.
    	player.leaveVehicle();
        // The length is seconds times 20 ticks, and amplifier 4 is Levitation level V.
        player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, seconds * 20, 4));
	}
	
    @Getter
    public static class Configuration extends StandardEventConfiguration {
    	private int durationInSeconds;
    }

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		// A new timer object is made on each call. It reads the Levitation effect on the player,
		// so it ends when the effect ends.
		return new EventTimerBasedOnPotionEffect(PotionEffectType.LEVITATION);
	}

}
