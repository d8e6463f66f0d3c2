/*
 * Gives each activated player a movement speed boost that lasts until their next jump. That jump
 * instead launches them forward in their facing direction and leaves a short flame trail behind
 * them. Active players are tracked by UUID in a set, and the jump listener removes the entry, so
 * each activation yields one launch. The boost is a transient attribute modifier under a fixed
 * plugin key, and quitting or joining clears both the set entry and the modifier.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Fire Jump")
@EditionSpecific(edition = Edition.OHNE, differentName = "Corki Package")
public class CorkiPackage extends AbstractEvent<CorkiPackage.Configuration> {

    private static final String speedModifierKey = "corki_package_speed";
    private static final int fireTrailDurationTicks = 30;
    
    private final Set<UUID> activePlayers = new HashSet<>();

   

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        this.activePlayers.add(player.getUniqueId());
        this.applySpeedModifier(player);
    }

    @EventHandler
    public void onPlayerJump(PlayerJumpEvent event) {
        Player player = event.getPlayer();
        // Set.remove returns false for a player who is not active, so ordinary jumps pass through
        // unchanged.
        if (!this.activePlayers.remove(player.getUniqueId())) {
            return;
        }

        this.removeSpeedModifier(player);


        double forwardVelocity = getConfig().getForwardVelocity();
        double upVelocity = getConfig().getUpVelocity();

        Location directionLocation = player.getLocation();
        // Zero pitch makes the direction horizontal, so looking up or down does not tilt the
        // launch; the height comes only from upVelocity.
        directionLocation.setPitch(0);
        Vector direction = directionLocation.getDirection().normalize();

        Vector velocity = direction.multiply(forwardVelocity);
        // Example: facing along +X with a forward velocity of 2.0 and an up velocity of 0.8 gives
        // a velocity of (2.0, 0.8, 0).
        velocity.setY(upVelocity);
        

        // Apply the launch one tick after the jump.
        this.runLater(1, () -> {
            player.setVelocity(velocity);
            this.startFireTrail(player);
        });
    }

    private void startFireTrail(Player player) {
        // A repeating task, started with no delay and run every tick, that cancels itself when the
        // player leaves, dies or the trail ends.
        new BukkitRunnable() {
            private int ticks;
            // Particles go where the player was on the previous tick, so the trail sits just
            // behind them.
            private Location previousLocation = player.getLocation();

            @Override
            public void run() {
                if (!player.isOnline() || player.isDead()) {
                    cancel();
                    return;
                }

                CorkiPackage.this.spawnTrailAt(this.previousLocation);
                this.previousLocation = player.getLocation();

                this.ticks++;
                // Stop after the trail duration or shortly after touchdown.
                if (this.ticks >= fireTrailDurationTicks || (this.ticks > 3 && player.isOnGround())) {
                    cancel();
                }
            }
        }.runTaskTimer(this.getBackground().getPlugin(), 0L, 1L);
    }

    private void spawnTrailAt(Location location) {
        // Clones first so the stored previous location is not moved; the flames rise 0.1 above it,
        // six per call, spread 0.15 sideways and 0.05 up.
        Location particleLocation = location.clone().add(0, 0.1, 0);
        location.getWorld().spawnParticle(Particle.FLAME, particleLocation, 6, 0.15, 0.05, 0.15, 0.01);
    
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        this.activePlayers.remove(player.getUniqueId());
        this.removeSpeedModifier(player);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        this.activePlayers.remove(player.getUniqueId());
        // A joining player is cleared too, in case an entry or modifier remains from before.
        this.removeSpeedModifier(player);
    }

    private void applySpeedModifier(Player player) {
        AttributeInstance attribute = player.getAttribute(Attribute.MOVEMENT_SPEED);
        if (attribute == null) {
            return;
        }

        NamespacedKey key = new NamespacedKey(this.getBackground().getPlugin(), speedModifierKey);
        // Removes any modifier under the same key first, so a repeated activation replaces the
        // boost rather than stacking it.
        attribute.removeModifier(key);
        double movementSpeedMultiplier = this.getConfig().getMovementSpeedMultiplier();
        // MULTIPLY_SCALAR_1 scales by one plus the amount, so a multiplier of 1.5 adds 0.5 and
        // speed becomes 1.5 times the base; a multiplier of 1.0 adds nothing.
        attribute.addTransientModifier(new AttributeModifier(key, movementSpeedMultiplier - 1.0, AttributeModifier.Operation.MULTIPLY_SCALAR_1));
    }

    private void removeSpeedModifier(Player player) {
        AttributeInstance attribute = player.getAttribute(Attribute.MOVEMENT_SPEED);
        if (attribute == null) {
            return;
        }

        attribute.removeModifier(new NamespacedKey(this.getBackground().getPlugin(), speedModifierKey));
    }

    public static class Configuration extends StandardEventConfiguration {
        @lombok.Getter
        private double movementSpeedMultiplier;
        
        @lombok.Getter
        private double forwardVelocity;

        @lombok.Getter
        private double upVelocity;
        
    }
}
