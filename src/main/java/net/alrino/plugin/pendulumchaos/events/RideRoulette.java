/*
 * Spawns a random rideable animal at a player's location and readies it for riding. Horse kinds
 * get a saddle in their inventory and are tamed. A pig is saddled, and a carrot on a stick is
 * dropped next to it for steering. The player is not put on the animal.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.List;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.SkeletonHorse;
import org.bukkit.entity.Steerable;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Vehicle;
import org.bukkit.entity.ZombieHorse;
import org.bukkit.inventory.AbstractHorseInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Ride Roulette")
public class RideRoulette extends AbstractEvent<StandardEventConfiguration> {
    private static final List<Class<? extends Vehicle>> rides = List.of(
            Horse.class,
            Pig.class,
            SkeletonHorse.class,
            ZombieHorse.class
    );

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        Location playerLocation = player.getLocation();
        // Picks one of the four classes in rides, each a Vehicle subtype that spawn can create.
        Class<? extends Entity> entityClass = RandomEntry.from(rides);
        Entity ride = player.getWorld().spawn(playerLocation, entityClass);
        // Only the three horse kinds pass this check, since only they hold a horse inventory; a
        // pig does not.
        if (ride instanceof InventoryHolder inventoryHolder && inventoryHolder.getInventory() instanceof AbstractHorseInventory inventory) {
            inventory.setSaddle(new ItemStack(Material.SADDLE));
        }
        if (ride instanceof Tameable tameable) {
            tameable.setTamed(true);
        }
        if (ride instanceof Steerable steerable) {
            // A pig is saddled through Steerable because it has no inventory.
            steerable.setSaddle(true);
        }
        if (ride instanceof Pig) {
            // The item is dropped at the player's position rather than put in the inventory, so it
            // lands nearby as an item.
            ride.getWorld().dropItemNaturally(playerLocation, new ItemStack(Material.CARROT_ON_A_STICK));
        }
    }
}
