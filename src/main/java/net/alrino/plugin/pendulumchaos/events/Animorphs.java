/*
 * Runs a per-player timed status: while it lasts, every non-boss hostile mob near the player is
 * replaced by a randomly chosen animal, with a particle burst where the mob stood. Activation adds
 * the player to a shared EventTimer for the configured duration. Each server tick, the players
 * that timer reports as active are processed first, and then the timer is advanced. The same timer
 * is exposed for on-screen display.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Boss;
import org.bukkit.entity.Enemy;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Animorphs")
public class Animorphs extends AbstractEvent<Animorphs.Configuration> implements EventTimerDisplay {


    /**
     * Built once when the class loads: every entity type with a known entity class that is an
     * Animals subtype and not also an Enemy, so a replacement can never be hostile itself.
     */
    private static final List<EntityType> animalEntityTypes = Arrays.stream(EntityType.values())
            .filter(e -> e.getEntityClass() != null)
            .filter(e -> Animals.class.isAssignableFrom(e.getEntityClass()))
            .filter(e -> !Enemy.class.isAssignableFrom(e.getEntityClass()))
            .toList();


    /** Keep track of players with this status, also their Timer */
    private final EventTimer timer = new EventTimer();


    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        // Minecraft runs 20 ticks per second, so for example 30 seconds becomes 600 ticks.
        int durationInTicks = durationInSeconds * 20;
        timer.add(player, durationInTicks);
    }


    @Override
    public void onTick() {
        timer.getActive().forEach(this::transformNearbyMonsters);
        timer.onTick();
    }

    private void transformNearbyMonsters(final Player player) {
        // The check uses the global server tick, so every affected player is processed on the same
        // ticks (0, 10, 20, ...) and skipped on the nine ticks in between.
        if (Bukkit.getCurrentTick() % 10 != 0) {
            // Run only every 10 ticks (2 times per second)
            return;
        }

        final double range = getConfig().getRange();
        final World world = player.getWorld();
        // Bosses are filtered out so they are never replaced; the range is the search radius in
        // blocks around the player.
        final List<Enemy> enemies = world.getNearbyEntitiesByType(Enemy.class, player.getLocation(), range).stream()
                .filter(m -> !(m instanceof Boss))
                .toList();

        for (Enemy enemy : enemies) {
            // The location is read before the enemy is removed, so the animal and the particles
            // appear exactly where the mob stood.
            final Location location = enemy.getLocation();
            final EntityType animalType = RandomEntry.from(animalEntityTypes);
            world.spawnEntity(location, animalType);
            this.spawnSprinkleEffect(world, location);
            enemy.remove();
        }
    }

    private void spawnSprinkleEffect(final World world, final Location location) {
        // Raised 0.9 blocks so the particles surround the body rather than the feet; the offsets
        // spread them about a block around it, and a speed of 0.0 keeps them in place.
        final Location center = location.clone().add(0.0, 0.9, 0.0);
        world.spawnParticle(Particle.WAX_ON, center, 60, 0.9, 0.8, 0.9, 0.0);
        world.spawnParticle(Particle.HAPPY_VILLAGER, center, 16, 0.9, 0.8, 0.9, 0.0);
    }



    /**
     * durationInSeconds is turned into ticks on activation, and range is the radius for the enemy
     * search.
     */
    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private double range;
    }


    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

}
