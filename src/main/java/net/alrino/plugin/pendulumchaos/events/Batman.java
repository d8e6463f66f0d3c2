/*
 * Spawns a bat carrying a skeleton rider about four blocks in front of the player, in the first
 * open spot found by climbing upward. The rider is dressed in black leather armour and shows a
 * black "Batman" name tag, and the bat is aimed at the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Batman")
public class Batman extends AbstractEvent<StandardEventConfiguration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        Location location = player.getLocation();

        // The look vector includes pitch, so looking down puts the spawn point partly below eye
        // level. Scaling the unit vector by 4 gives a point four blocks away along the line of
        // sight.
        Vector direction = location.getDirection().normalize().multiply(4);

        location.add(direction);

        // The loop climbs one block at a time until it reaches a block with nothing in it, so
        // neither mob spawns inside terrain.
        while (!location.getBlock().isEmpty()) {
            location.add(0, 1, 0);
        }

        // Both mobs spawn at the same spot, and the skeleton is then mounted as a passenger, so it
        // rides the bat.
        Bat bat = (Bat) location.getWorld().spawnEntity(location, EntityType.BAT);
        Skeleton skeleton = (Skeleton) location.getWorld().spawnEntity(location, EntityType.SKELETON);

        ItemStack[] blackLeatherArmor = {new ItemStack(Material.LEATHER_HELMET), new ItemStack(Material.LEATHER_CHESTPLATE), new ItemStack(Material.LEATHER_LEGGINGS), new ItemStack(Material.LEATHER_BOOTS)};

        // A single meta object, taken from the helmet, is dyed once and copied onto all four
        // pieces. This works because every leather armour item uses LeatherArmorMeta.
        LeatherArmorMeta meta = (LeatherArmorMeta) blackLeatherArmor[0].getItemMeta();

        meta.setColor(Color.BLACK);

        for (ItemStack item : blackLeatherArmor) {
            item.setItemMeta(meta);
        }

        skeleton.getEquipment().setHelmet(blackLeatherArmor[0]);
        skeleton.getEquipment().setChestplate(blackLeatherArmor[1]);
        skeleton.getEquipment().setLeggings(blackLeatherArmor[2]);
        skeleton.getEquipment().setBoots(blackLeatherArmor[3]);

        bat.setTarget(player);

        bat.addPassenger(skeleton);

        Component skeletonName = Component.text("Batman", NamedTextColor.BLACK);
        skeleton.setCustomNameVisible(true);
        skeleton.customName(skeletonName);
    }

}
