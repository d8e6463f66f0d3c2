package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.materials.MaterialCollections;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

/**
 * Drops an anvil above the player. It steers horizontally toward them and breaks blocks in its
 * path until it falls within the configured height above the player.
 */
@PendulumEvent(name = "Anvil Airdrop")
@EditionSpecific(edition = Edition.DIMA_FEINBERG, differentName = "PSP1G Anvil")
public class AnvilAirdrop extends AbstractEvent<AnvilAirdrop.Configuration> {

    /**
     * One anvil per player UUID. Activating again replaces the entry.
     */
    private final Map<UUID, Tracker> trackers = new HashMap<>();


    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Replace (not stack) any previous anvil for the same player
        final var playerId = player.getUniqueId();
        // The previous anvil entity is also removed from the world, not left falling.
        final var old = trackers.remove(playerId);
        if (old != null) {
            old.remove();
        }

        // Compute spawn location N blocks above current player's position
        final var base = player.getLocation();
        final var height = getConfig().getHeightAbovePlayer();
        // getMaxHeight is exclusive. Staying 2 below leaves room for the anvil block.
        final var maxY = player.getWorld().getMaxHeight() - 2; // keep inside world limits
        var y = Math.min(base.getY() + height, maxY);
        // Ensure low heights don't spawn inside blocks (quick heuristic)
        int highestY = player.getWorld().getHighestBlockYAt(base);
        // Example: player y=64, height 30, world max 320 → maxY 318, y = 94. If the highest block
        // in the column is at 100, y becomes 101. The result is always clipped to maxY.
        y = Math.min(Math.max(y, highestY + 1), maxY);

        var spawnLocation = new Location(base.getWorld(), base.getX(), y, base.getZ());
        final var anvil = player.getWorld().spawnFallingBlock(spawnLocation, Material.ANVIL.createBlockData());
        anvil.setHurtEntities(true);
        // Nothing drops as an item when it lands or breaks.
        anvil.setDropItem(false);

        tryToIncreaseDamage(anvil);

        // Track
        trackers.put(playerId, new Tracker(anvil));
    }




    @Override
    public void onTick() {
        if (trackers.isEmpty()) {
            return;
        }

        final double stopDistance = getConfig().getStopHomingDistance();
        final double stopDistanceSq = stopDistance * stopDistance;
        final double homingVelocity = getConfig().getHomingVelocityPerTick();
        final double friction = getConfig().getFriction();
        // Friction 0.1 gives a multiplier of 0.9. Friction 1 or more zeroes horizontal velocity. A
        // negative value gives 1.0, which skips damping.
        final double frictionMultiplier = 1.0 - Math.max(0.0, Math.min(1.0, friction)); // clamp to [0,1] protecting against invalid configuration values
        final double destroyStopHeightAbovePlayer = getConfig().getDestroyBlocksStopHeightAbovePlayer();

        var it = trackers.entrySet().iterator();
        while (it.hasNext()) {
            final var entry = it.next();
            final var playerId = entry.getKey();
            final var tracker = entry.getValue();
            var anvil = tracker.anvil;

            if (anvil == null || !anvil.isValid() || anvil.isDead()) {
                // Anvil no longer exists (landed/removed). Drop tracking.
                it.remove();
                continue;
            }

            // 1) Apply friction to current velocity
            var velocity = anvil.getVelocity();
            if (frictionMultiplier != 1.0) {
                anvil.setVelocity(new Vector(velocity.getX() * frictionMultiplier, velocity.getY(), velocity.getZ() * frictionMultiplier));
                // Re-read so homing below adds to the damped velocity. Y velocity is never changed
                // here.
                velocity = anvil.getVelocity();
            }

            var player = Bukkit.getPlayer(playerId);
            if (player == null || !player.isOnline()) {
                // If the player is gone, remove the anvil and stop tracking.
                tracker.remove();
                it.remove();
                continue;
            }

            var playerLocation = player.getLocation();
            final var anvilLocation = anvil.getLocation();

            double dx = playerLocation.getX() - anvilLocation.getX();
            final double dy = playerLocation.getY() - anvilLocation.getY();
            double dz = playerLocation.getZ() - anvilLocation.getZ();

            // 2) Destroy blocks while the anvil is high enough above the player.
            // Once grounded, keep going for up to 10 ticks while destruction is still allowed, then stop tracking.
            final var canDestroyBlocks = anvilLocation.getY() > playerLocation.getY() + destroyStopHeightAbovePlayer;
            if (canDestroyBlocks) {
                destroyTouchedBlocks(anvil);
            }

            if (anvil.isOnGround()) {
                // Post-increment: with the anvil still above the destroy height, tracking ends on
                // the 11th consecutive grounded tick. Only tracking stops; the entity is not
                // removed here.
                if (!canDestroyBlocks || tracker.groundedTicks++ >= 10) {
                    it.remove();
                }
                continue;
            } else {
                // If not grounded, reset the counter
                tracker.groundedTicks = 0;
            }

            // 3) If within stop distance once, stop homing for this anvil forever.
            final double distSq = dx * dx + dy * dy + dz * dz;
            if (tracker.homing && distSq <= stopDistanceSq) {
                tracker.homing = false;
            }

            // 4) While homing is still enabled, apply horizontal acceleration towards the player
            if (tracker.homing && homingVelocity != 0.0) {
                var direction = new Vector(dx, 0.0, dz);
                // Skips only the rest of this anvil's update. Normalizing a zero vector would
                // yield NaN.
                if (direction.lengthSquared() == 0) {
                    // Player directly above/below - skip applying horizontal acceleration this tick
                    continue;
                }

                // Normalized, so the added speed equals homingVelocity whatever the distance.
                var horizontal = direction.normalize().multiply(homingVelocity);


                // Apply horizontal acceleration on X/Z axes while preserving Y velocity.
                anvil.setVelocity(new Vector(
                        velocity.getX() + horizontal.getX(),
                        velocity.getY(),
                        velocity.getZ() + horizontal.getZ()
                ));
            }
        }
    }


    private static void destroyTouchedBlocks(final FallingBlock anvil) {
        var velocity = anvil.getVelocity();

        // Net vertical reach after expand and shift: 0.5 above and 1.1 below the anvil box. The
        // velocity expansion covers where it is heading next tick.
        var box = anvil.getBoundingBox().clone()
                .expand(0.2) // Increase size a little
                .expandDirectional(velocity) // Expand in the direction of travel
                .expand(0.0, 0.6, 0.0) // And also increase the height by 0.6 above and below
                .shift(0.0, -0.3, 0.0) // then shift the box down a bit
        ;

        var world = anvil.getWorld();

        // Floored to block coordinates. Max values are inclusive in the loops.
        int minX = (int) Math.floor(box.getMinX());
        int minY = (int) Math.floor(box.getMinY());
        int minZ = (int) Math.floor(box.getMinZ());
        int maxX = (int) Math.floor(box.getMaxX());
        int maxY = (int) Math.floor(box.getMaxY());
        int maxZ = (int) Math.floor(box.getMaxZ());
        int worldMinY = world.getMinHeight();
        int worldMaxY = world.getMaxHeight();

        for (int x = minX; x <= maxX; x++) {
            // Clipped to the world's build range. Max height is exclusive, hence - 1.
            for (int y = Math.max(minY, worldMinY); y <= Math.min(maxY, worldMaxY - 1); y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    var block = world.getBlockAt(x, y, z);
                    var type = block.getType();
                    if (type.isAir()) {
                        continue;
                    }

                    // Never remove fluids
                    if (block.isLiquid()) {
                        continue;
                    }

                    // Skip indestructible blocks, except bedrock.
                    if (MaterialCollections.indestructable.contains(type) && type != Material.BEDROCK) {
                        continue;
                    }

                    // Remove the block without applying physics.
                    block.setType(Material.AIR, false);
                }
            }
        }
    }


    /**
     * 20 damage per block fallen, capped at 200. On servers without these methods the error is
     * swallowed and default falling-block damage applies.
     */
    private static void tryToIncreaseDamage(final FallingBlock anvil) {
        // Configure falling block damage so the anvil deals meaningful damage
        try {
            anvil.setDamagePerBlock(20.0f);
            anvil.setMaxDamage(200);
        } catch (NoSuchMethodError ignored) {
            // Methods not available on this server version, just ignore.
        }
    }



    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        final UUID playerId = event.getPlayer().getUniqueId();
        // If a player disconnects, immediately remove the tracked anvil.
        Tracker tracker = trackers.remove(playerId);
        if (tracker != null) {
            tracker.remove();
        }
    }


    private static class Tracker {
        /** The falling block entity we're homing */
        private final FallingBlock anvil;
        /** Whether we should try to horizontally accelerate towards the player. Will be set to false if within stop distance. */
        private boolean homing = true;
        /** Grounded ticks, tracking stops once the anvil has been on the ground for more than 10 ticks (Half a second). */
        private int groundedTicks;

        private Tracker(final FallingBlock anvil) {
            this.anvil = anvil;
        }


        private void remove() {
            // The validity check skips anvils that have already landed or been removed.
            if (anvil != null && anvil.isValid()) {
                anvil.remove();
            }
        }
    }



    public static class Configuration extends StandardEventConfiguration {
        @Getter private int heightAbovePlayer;
        /** Velocity (horizontal acceleration) applied each tick while homing is enabled */
        @Getter private double homingVelocityPerTick;
        /** Distance at which homing will be permanently disabled for that anvil */
        @Getter private double stopHomingDistance;
        /** Friction (decay of horizontal velocity) applied each tick, clamped to the range 0 to 1. */
        @Getter private double friction;
        /** Stop destroying blocks at this height above the player */
        @Getter private double destroyBlocksStopHeightAbovePlayer;
    }


}
