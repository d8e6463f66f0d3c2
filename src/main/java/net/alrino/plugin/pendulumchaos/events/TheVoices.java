/*
 * Haunts each affected player for a configured time: activation gives them Darkness and starts a
 * per-player countdown, and every tick each player still counting down may hear a random sound
 * from a fixed list. The shared timer is what ties activation and ticking together, and it is also
 * handed out for on-screen display.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(name = "The Voices")
public class TheVoices extends AbstractEvent<TheVoices.Configuration>implements EventTimerDisplay {
    /**
     * Holds each affected player's remaining ticks; `onTick` both reads it and advances it.
     */
    private final EventTimer timer = new EventTimer();

    /**
     * Candidate sounds, chosen uniformly at random with no weighting.
     */
    private final List<Sound> scarySounds = Arrays.asList(
            Sound.ENTITY_CREEPER_PRIMED,
            Sound.ENTITY_ENDERMAN_SCREAM,
            Sound.ENTITY_GHAST_SCREAM,
            Sound.ENTITY_WITHER_SPAWN,
            Sound.ENTITY_ZOMBIE_AMBIENT,
            Sound.ENTITY_SKELETON_AMBIENT,
            Sound.ENTITY_PHANTOM_AMBIENT,
            Sound.ENTITY_WITCH_AMBIENT,
            Sound.ENTITY_BLAZE_AMBIENT,
            Sound.ENTITY_ELDER_GUARDIAN_AMBIENT,
            Sound.ENTITY_ENDER_DRAGON_GROWL,
            Sound.ENTITY_ENDERMITE_AMBIENT,
            Sound.ENTITY_EVOKER_PREPARE_ATTACK,
            Sound.ENTITY_HUSK_AMBIENT,
            Sound.ENTITY_ILLUSIONER_AMBIENT,
            Sound.ENTITY_PILLAGER_AMBIENT,
            Sound.ENTITY_RAVAGER_AMBIENT,
            Sound.ENTITY_SHULKER_AMBIENT,
            Sound.ENTITY_STRAY_AMBIENT,
            Sound.ENTITY_VEX_AMBIENT,
            Sound.ENTITY_VINDICATOR_AMBIENT,
            Sound.ENTITY_ZOMBIE_VILLAGER_AMBIENT,
            Sound.ENTITY_ZOMBIFIED_PIGLIN_AMBIENT,
            Sound.ENTITY_DROWNED_AMBIENT,
            Sound.ENTITY_GUARDIAN_AMBIENT,
            Sound.ENTITY_SILVERFISH_AMBIENT,
            Sound.ENTITY_SLIME_SQUISH,
            Sound.ENTITY_WOLF_GROWL,
            Sound.AMBIENT_CAVE,
            Sound.ENTITY_BAT_AMBIENT,
            Sound.ENTITY_ENDER_DRAGON_DEATH,
            Sound.ENTITY_GHAST_DEATH,
            Sound.ENTITY_PHANTOM_DEATH,
            Sound.ENTITY_SKELETON_DEATH,
            Sound.ENTITY_SPIDER_AMBIENT,
            Sound.ENTITY_SPIDER_DEATH,
            Sound.ENTITY_STRAY_DEATH,
            Sound.ENTITY_VEX_DEATH,
            Sound.ENTITY_WITCH_DEATH,
            Sound.ENTITY_WITHER_DEATH,
            Sound.ENTITY_ZOMBIE_DEATH,
            Sound.ENTITY_ZOMBIE_VILLAGER_DEATH,
            Sound.ENTITY_ZOMBIFIED_PIGLIN_DEATH,
            Sound.ENTITY_DROWNED_DEATH,
            Sound.ENTITY_GUARDIAN_DEATH,
            Sound.ENTITY_SILVERFISH_DEATH,
            Sound.ENTITY_SLIME_DEATH,
            Sound.ENTITY_WOLF_DEATH,
            Sound.ENTITY_ENDERMAN_DEATH);


    @Getter
    public static class Configuration extends StandardEventConfiguration {
        /**
         * Converted to ticks at 20 per second, so 30 gives 600 ticks.
         */
        private int durationInSeconds;
    }

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Adding the player again while active is left to the timer to handle.
        timer.add(player, 20 * this.getConfig().getDurationInSeconds());
        // Darkness lasts the same number of ticks as the timer, and amplifier 1 is the second
        // effect level.
        player.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, this.getConfig().getDurationInSeconds() * 20, 1));
    }

    @Override
    public void onTick() {
        for (Player player : this.timer.getActive()) {
            // At a 5% chance per tick and 20 ticks per second, this averages about one sound per
            // second per player.
            if (Math.random() < 0.05) { // 1/20 chance
                // Play a random scary sound at a random pitch at the player's location
                Random random = new Random();
                // The index is always within the list's bounds because nextInt excludes the size
                // itself.
                Sound randomSound = scarySounds.get(random.nextInt(scarySounds.size()));
                // The pitch is a random value from 0 up to, but not including, 1.
                float pitch = (float) Math.random();
                player.playSound(player.getLocation(), randomSound, 1.0f, pitch);
            }
        }
        // The timer advances after the sounds, so the set iterated above is the one from before
        // this tick's update.
        this.timer.onTick();
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // Exposes the same timer used for the effect, so any display follows the real countdown.
        return this.timer;
    }
}
