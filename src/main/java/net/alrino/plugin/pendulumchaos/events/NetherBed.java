/*
 * Makes beds explode when a player who is active in the event's timer tries to sleep outside the
 * Nether. Activation registers the player with a tick count, onTick advances the timer, and the
 * bed-enter handler checks both the world and the timer before acting. The same timer feeds the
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

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerBedEnterEvent;

@PendulumEvent(name = "Nether bed")
public class NetherBed extends AbstractEvent<NetherBed.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        var durationInSeconds = getConfig().getDurationInSeconds();
        var ticks = durationInSeconds * 20;

        timer.add(player, ticks);
    }

    @EventHandler
    public void on(PlayerBedEnterEvent event) {
        float explosionPower = getConfig().getOomf();

        var player = event.getPlayer();
        var world = player.getWorld();

        // In the Nether the handler returns here and leaves the bed alone, so it acts only in
        // other environments.
        if (world.getEnvironment() == World.Environment.NETHER) {
            return;
        }

        if (!timer.isActive(player)) {
            return;
        }

        var location = event.getBed().getLocation();

        // The clicked bed block is set to air before the explosion, which uses oomf as its power,
        // sets fire and breaks blocks. The bed event itself is not cancelled.
        location.getBlock().setType(Material.AIR);

        world.createExplosion(location, explosionPower, true, true);
    }

    @Override
    public void onTick() {
        timer.onTick();
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
        /**
         * Explosion power passed as-is to createExplosion.
         */
        @Getter private float oomf;
    }
}
