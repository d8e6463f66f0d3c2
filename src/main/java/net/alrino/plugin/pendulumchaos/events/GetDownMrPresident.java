/*
 * Warns targeted players and shoots them after a configured delay unless they are crouching.
 * Activation puts the player on a shared EventTimer and plays a warning sound. Each tick, the
 * players the timer reports as ending hear a bullet, and those not sneaking take 18 damage. The
 * same timer is exposed for display.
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
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Get down!!!")
public class GetDownMrPresident extends AbstractEvent<GetDownMrPresident.Configuration> implements EventTimerDisplay {
	
	private final EventTimer timer = new EventTimer();


	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		final var durationInSeconds = getConfig().getSecondsBeforeShot();
		// Seconds become ticks at 20 per second; for example, 5 seconds gives 100 ticks.
		timer.add(player, durationInSeconds*20);
		player.sendMessage("GET DOWN MR. PRESIDENT!");
		getBackground().getAudioManager().playAudio(AudioFile.GETDOWN);
	}
	
	@Override
	public void onTick() {
		// Ending players are handled before timer.onTick() advances the countdown.
		for (Player player : timer.getEnding()) {
			getBackground().getAudioManager().playAudio(AudioFile.BULLET);
			if (!player.isSneaking()) {
				// 18 health points is nine hearts; sneaking is checked only at the moment the
				// timer ends.
				player.damage(18);
				player.playSound(player, Sound.ENTITY_PLAYER_HURT, 1, 0);
			}
		}
		timer.onTick();
	}

	public static class Configuration extends StandardEventConfiguration {
		@Getter
		private int secondsBeforeShot;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return timer;
	}
	

}
