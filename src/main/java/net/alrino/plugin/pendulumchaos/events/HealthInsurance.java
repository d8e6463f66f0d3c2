/*
 * Plays a healing sound and gives a player regeneration. A timer of the same length lets the tick
 * loop refill the player's food bar when that span ends.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(
        name = "Health boost"
)
public class HealthInsurance extends AbstractEvent<StandardEventConfiguration> {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        getBackground().getAudioManager().playAudio(AudioFile.HEALING);
        // 120 ticks is six seconds at 20 per second, and amplifier 2 is Regeneration III. The
        // timer gets the same length, so hunger is refilled as the effect runs out.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 120, 2));
        timer.add(player, 120);
    }

    @Override
    public void onTick() {
        for(Player player : timer.getEnding()) {
            // 20 is a full food bar.
            player.setFoodLevel(20);
        }
        timer.onTick();
    }
}
