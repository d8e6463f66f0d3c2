/*
 * Turns every water bucket in an affected player's inventory into a lava, powder snow or milk
 * bucket, chosen at random for each slot.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.List;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

@PendulumEvent(name = "Bucket blend")
public class BucketBlend extends AbstractEvent<BucketBlend.Config> {

    /**
     * Each water bucket picks one entry from this list independently.
     */
    private static List<Material> outputs = List.of(Material.LAVA_BUCKET, Material.POWDER_SNOW_BUCKET, Material.MILK_BUCKET);

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        PlayerInventory inventory = player.getInventory();

        // Every slot index up to the inventory size is visited, and each slot is written back
        // whether or not it changed.
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            item = transform(item);
            inventory.setItem(i, item);
        }
    }

    private ItemStack transform(ItemStack item) {
        if (item == null) {
            // Empty slots come back as null, so setItem leaves them empty.
            return item;
        }
        if (item.getType() != Material.WATER_BUCKET) {
            return item;
        }
        Material material = RandomEntry.from(outputs);
        // The result is a fresh stack with the same amount, so any meta on the old stack is
        // dropped.
        return new ItemStack(material, item.getAmount());
    }

    /**
     * Has no options beyond the standard configuration.
     */
    public static class Config extends StandardEventConfiguration {

    }

}
