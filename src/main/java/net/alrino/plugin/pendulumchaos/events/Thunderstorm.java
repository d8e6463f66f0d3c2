/*
 * Gives each affected player a timed storm: activation turns on thunder and rain in their world
 * and starts their countdown. Each tick, a lightning bolt is aimed near every player still
 * counting down. A separate damage handler scales all lightning damage by a configured multiplier.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Thunderstorm")
public class Thunderstorm extends AbstractEvent<Thunderstorm.Config> implements EventTimerDisplay {
    /**
     * Holds each struck player's remaining ticks.
     */
    private final EventTimer timer = new EventTimer();

    @Getter
    public static class Config extends StandardEventConfiguration {
        /**
         * In seconds, turned into ticks at 20 per second.
         */
        private int duration;
        /**
         * Maximum offset in blocks, applied on each of the three axes, around the player for every
         * strike.
         */
        private int spread;
        /**
         * Factor applied to lightning damage; for example, 2 turns 5 damage into 10.
         */
        private double damageMultiplier;

    }

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int seconds = this.getConfig().getDuration();
        this.timer.add(player, seconds * 20);
        // This sets the weather for the player's whole world, and nothing here turns it back off.
        player.getWorld().setThundering(true);
        player.getWorld().setStorm(true);
    }

    @Override
    public void onTick() {
        for (Player player : this.timer.getActive()) {
            World world = player.getWorld();

            Location naiveTarget = player.getLocation();
            // The offsets are drawn independently per axis, so the aim point can land above or
            // below the player as well as beside them.
            naiveTarget.add(new Vector(createSpreadOffset(), createSpreadOffset(), createSpreadOffset()));
            // The world may move the aim point to a nearby target or return null, which the check
            // below handles.
            Location trueTarget = world.findLightningTarget(naiveTarget);

            if (trueTarget != null) { // Only strike lightning if a target was found
                // Strikes once per tick per active player, so 20 strikes each second.
                world.strikeLightning(trueTarget);
            }
        }
        this.timer.onTick();
    }

    private double createSpreadOffset() {
        int spread = this.getConfig().getSpread();
        return Ender.math.randomRange(-spread, spread);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only if damage came from a lightning strike
        if (event.getCause() != EntityDamageEvent.DamageCause.LIGHTNING) {
            // Ignores every other damage cause, leaving that damage unchanged.
            return;
        }

        // Adjust the damage
        double damage = event.getDamage();
        // The scaled value is passed through Ender.math.collapse with 0 before it is applied. The
        // handler does not check the timer, so it affects every entity hit by lightning while it
        // is registered.
        damage = Ender.math.collapse(damage * this.getConfig().getDamageMultiplier(), 0);
        event.setDamage(damage);
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return this.timer;
    }
}
