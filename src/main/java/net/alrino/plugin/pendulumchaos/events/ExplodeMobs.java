package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;

/**
 * Blows up every mob near the player except the ender dragon.
 */
@PendulumEvent(name = "Explode mobs")
public class ExplodeMobs extends AbstractEvent<ExplodeMobs.Configuration> {
    /**
     * Each activated player runs its own scan, so a mob near several players explodes once per
     * nearby player.
     */
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        World world = player.getWorld();

        // Get the player's current location
        Location playerLocation = player.getLocation();

        // Inclusive distance in blocks from the player.
        double radius = getConfig().getRadius();

        // Iterate through all entities in the world
        world.getEntities().stream()
                .filter(entity -> entity instanceof Mob) // Ignore non-mob entities
                .filter(entity -> !(entity instanceof EnderDragon)) // Ignore EnderDragon
                .filter(entity -> entity.getLocation().distance(playerLocation) <= radius) // Check if the entity is within the configured radius of the player
                .forEach(entity -> explodeMob(entity));
    }

    /**
     * One explosion at the mob's position; Giants additionally take 100 damage.
     */
    private void explodeMob(Entity entity) {
        float explosionPower = getConfig().getExplosionPower();

        // Create an explosion at the mob's location with the configured explosion power
        entity.getWorld().createExplosion(entity.getLocation(), explosionPower);

        // Deal fatal damage to the Giant to kill it
        if (entity instanceof Giant) {
            ((Giant) entity).damage(100.0);
        }
    }

    public static class Configuration extends StandardEventConfiguration{
        /**
         * All entities come from the player's own world, so the distance check never compares
         * locations across worlds.
         */
        @Getter private double radius;
        @Getter private float explosionPower;
    }
}
