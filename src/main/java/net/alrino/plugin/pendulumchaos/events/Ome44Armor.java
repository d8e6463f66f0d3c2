/*
 * Replaces a player's worn armor with four leather pieces, each dyed red. activateForPlayer builds
 * the set through createRedLeatherArmor and installs it in a single call.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Gives a player a suit of all red leather armor
 */
@PendulumEvent(name = "ome44 armor")
public class Ome44Armor extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // The order is boots, leggings, chestplate, helmet, because setArmorContents maps array
        // positions to armor slots in that order.
        ItemStack[] armor = new ItemStack[]{
            createRedLeatherArmor(Material.LEATHER_BOOTS),
            createRedLeatherArmor(Material.LEATHER_LEGGINGS),
            createRedLeatherArmor(Material.LEATHER_CHESTPLATE),
            createRedLeatherArmor(Material.LEATHER_HELMET)
        };
        // This overwrites all four armor slots. Any armor worn before is replaced and is not moved
        // back into the inventory.
        player.getInventory().setArmorContents(armor);
    }

    private ItemStack createRedLeatherArmor(Material material) {
        ItemStack item = new ItemStack(material);
        // The cast holds only because every material passed in is a leather armor piece, whose
        // meta is LeatherArmorMeta.
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setColor(Color.RED);
        // getItemMeta returns a copy, so the dyed meta must be written back or the item stays
        // undyed.
        item.setItemMeta(meta);
        return item;
    }
}
