/*
 * While a per-player timer runs, a player who lands falling on a solid block is thrown back
 * upward, and that player's fall damage is cancelled. The EventTimer is loaded in
 * activateForPlayer, counted down in onTick, checked by both listeners and shown through
 * getDisplayTimer.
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

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;

@PendulumEvent(name = "Bouncy blocks")
public class BouncyBlocks extends AbstractEvent<BouncyBlocks.Configuration> implements EventTimerDisplay {

    /**
     * Tracks the players who currently bounce and their remaining ticks. The listeners, the tick
     * loop and the display all share it.
     */
    private final EventTimer timer;

    public BouncyBlocks() {
        timer = new EventTimer();
    }

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        // The configured seconds are converted to ticks, so 8 seconds gives 160.
        timer.add(player, durationInSeconds * 20);
    }

    @Override
    public void onTick() {
        timer.onTick();
    }

    @EventHandler
    public void onPlayerFall(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!timer.isActive(player)) {
            return;
        }
        // A player counts as falling only when the move goes downward and the vertical velocity is
        // negative. This leaves out steps down while walking.
        boolean isFalling = event.getFrom().getY() > event.getTo().getY() && player.getVelocity().getY() < 0;
        if (!isFalling) {
            return;
        }
        // The block under the player's feet must be solid, so falling through air or water causes
        // no bounce.
        if (!player.getLocation().subtract(0, 1, 0).getBlock().getType().isSolid()) {
            return;
        }
        // Only the vertical velocity is replaced, with 1, so sideways momentum carries on through
        // the bounce.
        player.setVelocity(player.getVelocity().setY(1));
        player.playSound(player.getLocation(), Sound.BLOCK_SLIME_BLOCK_FALL, 1.0f, 1.0f);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (!timer.isActive(player)) {
            return;
        }
        // Only fall damage is cancelled, and only while the player's timer is active.
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) {
            return;
        }
        event.setCancelled(true);
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

}
