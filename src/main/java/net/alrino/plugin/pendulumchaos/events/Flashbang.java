/*
 * Makes explosion particles flash in a player's face in repeating bursts for a configured time.
 * Activation only adds the player to an EventTimer. Each tick, onTick draws the bursts for every
 * active player, timed by the server tick, and then advances the timer, which is also exposed for
 * display.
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

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Flashbangs")
public class Flashbang extends AbstractEvent<Flashbang.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        timer.add(player, 20 * getConfig().getDurationInSeconds());
    }

    @Override
    public void onTick() {
        for (Player player : timer.getActive()) {
            int range = 30;

            // count runs from -30 to 29 over each 60-tick cycle. Only the 29 ticks with count
            // above 0, where the server tick mod 60 is 31 to 59, draw particles.
            int count = (Bukkit.getServer().getCurrentTick() % (range * 2)) - range;
            if (count > 0) {
                // The intensity falls from 29 particles at count 1 to 1 particle at count 29, so
                // each burst starts strong and fades.
                int intensity = range - count;
                player.getWorld().spawnParticle(Particle.EXPLOSION, player.getEyeLocation(), intensity, 1, 1, 1, 0.001);

                // The sound marks the start of each burst and is requested once per active player
                // on that tick.
                if (count == 1) {
                    getBackground().getAudioManager().playAudio(AudioFile.FLASHBANG);
                }
            }
        }
        timer.onTick();
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

}
