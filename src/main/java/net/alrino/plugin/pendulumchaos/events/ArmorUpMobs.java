/*
 * Gives nearby mobs iron armour when activated. Every Mob within the configured range of the
 * player is visited once, and each of its five listed equipment slots that is empty gets an iron
 * piece on an independent roll. An armorChance of 100 fills every empty slot, and filled slots are
 * never changed.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Armored mobs")
public class ArmorUpMobs extends AbstractEvent<ArmorUpMobs.Configuration> {

    /**
     * Map.of holds no null values and replaceEquipment iterates only these keys, so each visited
     * slot has a material; BODY gets horse armour.
     */
    private final Map<EquipmentSlot, Material> replacement = Map.of(EquipmentSlot.HEAD, Material.IRON_HELMET, EquipmentSlot.CHEST, Material.IRON_CHESTPLATE, EquipmentSlot.LEGS, Material.IRON_LEGGINGS, EquipmentSlot.FEET, Material.IRON_BOOTS, EquipmentSlot.BODY, Material.IRON_HORSE_ARMOR);



    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // The config value is a percentage, so 25 becomes 0.25.
        double chance = getConfig().getArmorChance() / 100.0;
        int range = getConfig().getRange();
        var center = player.getLocation();
        activate(center, range, chance);
    }



    private void activate(final Location center, final int range, final double chance) {
        var world = center.getWorld();
        // This includes players and other non-Mob living entities, which the instanceof check
        // below skips.
        for (var entity : world.getNearbyLivingEntities(center, range)) {
            if (entity instanceof Mob mob) {
                var equipment = mob.getEquipment();
                replaceEquipment(equipment, chance);
            }
        }
    }


    private void replaceEquipment(final EntityEquipment equipment, final double chance) {
        for (var slot : this.replacement.keySet()) {
            replaceEquipmentSlot(equipment, chance, slot);
        }
    }


    private boolean replaceEquipmentSlot(final EntityEquipment equipment, final double chance, final EquipmentSlot slot) {
        var oldItemStack = equipment.getItem(slot);
        // A slot counts as empty when it is null or AIR; anything else is kept.
        if (oldItemStack != null && oldItemStack.getType() != Material.AIR) {
            return false;
        }

        // Math.random() is in [0,1), so a chance of 0.25 equips roughly one slot in four and any
        // chance of 1.0 or more always equips.
        if (Math.random() > chance) {
            return false;
        }

        var replacementMaterial = replacement.get(slot);
        if (replacementMaterial == null) {
            return false;
        }

        equipment.setItem(slot, new ItemStack(replacementMaterial, 1));
        // A drop chance of 0 means the armour is not dropped when the mob dies.
        equipment.setDropChance(slot, 0.0f);
        return true;
    }




    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private double armorChance;
        private int range;
    }



}
