/*
 * Fills every empty slot of a player's inventory with crafting tables when the event fires;
 * occupied slots are left as they are, so the number of stacks handed out equals the number of
 * free slots.
 */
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

@PendulumEvent(
        name = "Go on, craft it"
)
public class GoOnCraft extends AbstractEvent<GoOnCraft.Configuration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Stack size for each filled slot, read from the configuration: with a quantity of 3 and
        // 10 empty slots, the player receives 30 tables.
        int quantity = getConfig().getQuantity();
        PlayerInventory inventory = player.getInventory();
        for (int index = 0; index < inventory.getSize(); index++) {
            ItemStack itemStack = inventory.getItem(index);
            // An empty slot can come back as null or as an AIR stack, so both count as free.
            if (itemStack == null || itemStack.getType() == Material.AIR) {
                inventory.setItem(index, new ItemStack(Material.CRAFTING_TABLE, quantity));
            }
        }
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter
        private int quantity;

    }
}
