/*
 * Replaces each of a player's four armor slots with one randomly chosen piece. For each slot a
 * fresh randomizer is filled from a fixed table of materials and numbers, one material is pulled,
 * and a single item of it is written straight into the slot.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.randomizer.Randomizer;

import java.util.Map;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Random armor")
public class RandomArmorSet extends AbstractEvent<StandardEventConfiguration> {
    /**
     * Each number is passed as the first argument to Randomizer.enter next to its material;
     * leather, chainmail, copper and turtle share the largest value and netherite has the
     * smallest.
     */
    private static final Map<Material, Double> helmetChances = Map.of(
            Material.LEATHER_HELMET, 1d,
            Material.CHAINMAIL_HELMET, 1d,
            Material.COPPER_HELMET, 1d,
            Material.TURTLE_HELMET, 1d,
            Material.IRON_HELMET, 0.9d,
            Material.GOLDEN_HELMET, 0.6d,
            Material.DIAMOND_HELMET, 0.3d,
            Material.NETHERITE_HELMET, 0.1d
    );
    /**
     * Same values as the helmet table, without a turtle entry; the leggings and boots tables
     * follow the same pattern.
     */
    private static final Map<Material, Double> chestplateChances = Map.of(
            Material.LEATHER_CHESTPLATE, 1d,
            Material.CHAINMAIL_CHESTPLATE, 1d,
            Material.COPPER_CHESTPLATE, 1d,
            Material.IRON_CHESTPLATE, 0.9d,
            Material.GOLDEN_CHESTPLATE, 0.6d,
            Material.DIAMOND_CHESTPLATE, 0.3d,
            Material.NETHERITE_CHESTPLATE, 0.1d
    );
    private static final Map<Material, Double> leggingChances = Map.of(
            Material.LEATHER_LEGGINGS, 1d,
            Material.CHAINMAIL_LEGGINGS, 1d,
            Material.COPPER_LEGGINGS, 1d,
            Material.IRON_LEGGINGS, 0.9d,
            Material.GOLDEN_LEGGINGS, 0.6d,
            Material.DIAMOND_LEGGINGS, 0.3d,
            Material.NETHERITE_LEGGINGS, 0.1d
    );
    private static final Map<Material, Double> bootChances = Map.of(
            Material.LEATHER_BOOTS, 1d,
            Material.CHAINMAIL_BOOTS, 1d,
            Material.COPPER_BOOTS, 1d,
            Material.IRON_BOOTS, 0.9d,
            Material.GOLDEN_BOOTS, 0.6d,
            Material.DIAMOND_BOOTS, 0.3d,
            Material.NETHERITE_BOOTS, 0.1d
    );

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // The four slots are filled independently, so one set can mix materials, e.g. a leather
        // helmet with netherite boots.
        givePlayerArmorSet(player, helmetChances, EquipmentSlot.HEAD);
        givePlayerArmorSet(player, chestplateChances, EquipmentSlot.CHEST);
        givePlayerArmorSet(player, leggingChances, EquipmentSlot.LEGS);
        givePlayerArmorSet(player, bootChances, EquipmentSlot.FEET);
    }

    private void givePlayerArmorSet(Player player, Map<Material, Double> chances, EquipmentSlot slot) {
        // A new randomizer for each slot keeps one slot's table from carrying over into the next.
        Randomizer<Material> randomizer = new Randomizer<>();
        // Map.of has no fixed iteration order, so the entries reach the randomizer in an
        // unspecified order.
        for (Map.Entry<Material, Double> entry : chances.entrySet()) {
            randomizer.enter(entry.getValue(), entry.getKey());
        }
        Material winnerItem = randomizer.pull();
        ItemStack item = new ItemStack(winnerItem);
        // Whatever the slot held before is overwritten and not kept anywhere.
        player.getInventory().setItem(slot, item);
    }
}
