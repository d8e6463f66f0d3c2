package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * This event fills every slot of a player's inventory with the configured item.
 */
@PendulumEvent(name = "Personal fort knox")
public class PersonalFortKnox extends AbstractEvent<PersonalFortKnox.Config> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        //  Convert the item config id string to a material
        Material material = Material.valueOf(getConfig().getItemId());

        //  The quantity of items to give
        int quantity = this.getConfig().getQuantity();

        // Fill the player's inventory with this item.
        PlayerInventory inventory = player.getInventory();
        // Covers every slot index the inventory reports, overwriting whatever was there before.
        for (int i = 0; i < inventory.getSize(); i++) {
            // A fresh stack per slot, so slots do not share one ItemStack. The quantity is used
            // exactly as configured.
            inventory.setItem(i, new ItemStack(material, quantity));
        }
    }

    /**
     * The event config for this event
     */
    public static class Config extends StandardEventConfiguration {
        //  The id of the item to use
        @Getter private String itemId;

        //  The quantity of items to use
        @Getter private int quantity;
    }
}
