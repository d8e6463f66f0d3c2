/*
 * Turns the items a player holds and wears into golden counterparts while the player is active in
 * the event's timer. Activation adds the player with a tick count, and each onTick call converts
 * the equipment of every active player and then advances the timer. The same timer object is
 * returned for the display. Conversion first looks the material up in a fixed map and falls back
 * to a name-based guess, and an item is written back, with a sound, only when its material
 * actually changes.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Midas touch")
public class MidasTouch extends AbstractEvent<MidasTouch.Config> implements EventTimerDisplay {
    /**
     * Explicit source-to-golden mapping, filled by the instance initializer below for each event
     * instance. Entries here take priority over inferGoldenVersion.
     */
    private final Map<Material, Material> conversions = new HashMap<>();

    {
        // Pickaxes
        conversions.put(Material.WOODEN_PICKAXE, Material.GOLDEN_PICKAXE);
        conversions.put(Material.STONE_PICKAXE, Material.GOLDEN_PICKAXE);
        conversions.put(Material.IRON_PICKAXE, Material.GOLDEN_PICKAXE);
        conversions.put(Material.DIAMOND_PICKAXE, Material.GOLDEN_PICKAXE);
        conversions.put(Material.NETHERITE_PICKAXE, Material.GOLDEN_PICKAXE);

// Axes
        conversions.put(Material.WOODEN_AXE, Material.GOLDEN_AXE);
        conversions.put(Material.STONE_AXE, Material.GOLDEN_AXE);
        conversions.put(Material.IRON_AXE, Material.GOLDEN_AXE);
        conversions.put(Material.DIAMOND_AXE, Material.GOLDEN_AXE);
        conversions.put(Material.NETHERITE_AXE, Material.GOLDEN_AXE);

// Swords
        conversions.put(Material.WOODEN_SWORD, Material.GOLDEN_SWORD);
        conversions.put(Material.STONE_SWORD, Material.GOLDEN_SWORD);
        conversions.put(Material.IRON_SWORD, Material.GOLDEN_SWORD);
        conversions.put(Material.DIAMOND_SWORD, Material.GOLDEN_SWORD);
        conversions.put(Material.NETHERITE_SWORD, Material.GOLDEN_SWORD);

// Shovels
        conversions.put(Material.WOODEN_SHOVEL, Material.GOLDEN_SHOVEL);
        conversions.put(Material.STONE_SHOVEL, Material.GOLDEN_SHOVEL);
        conversions.put(Material.IRON_SHOVEL, Material.GOLDEN_SHOVEL);
        conversions.put(Material.DIAMOND_SHOVEL, Material.GOLDEN_SHOVEL);
        conversions.put(Material.NETHERITE_SHOVEL, Material.GOLDEN_SHOVEL);

// Hoes
        conversions.put(Material.WOODEN_HOE, Material.GOLDEN_HOE);
        conversions.put(Material.STONE_HOE, Material.GOLDEN_HOE);
        conversions.put(Material.IRON_HOE, Material.GOLDEN_HOE);
        conversions.put(Material.DIAMOND_HOE, Material.GOLDEN_HOE);
        conversions.put(Material.NETHERITE_HOE, Material.GOLDEN_HOE);

// Armor
        conversions.put(Material.LEATHER_HELMET, Material.GOLDEN_HELMET);
        conversions.put(Material.CHAINMAIL_HELMET, Material.GOLDEN_HELMET);
        conversions.put(Material.IRON_HELMET, Material.GOLDEN_HELMET);
        conversions.put(Material.DIAMOND_HELMET, Material.GOLDEN_HELMET);
        conversions.put(Material.NETHERITE_HELMET, Material.GOLDEN_HELMET);

        conversions.put(Material.LEATHER_CHESTPLATE, Material.GOLDEN_CHESTPLATE);
        conversions.put(Material.CHAINMAIL_CHESTPLATE, Material.GOLDEN_CHESTPLATE);
        conversions.put(Material.IRON_CHESTPLATE, Material.GOLDEN_CHESTPLATE);
        conversions.put(Material.DIAMOND_CHESTPLATE, Material.GOLDEN_CHESTPLATE);
        conversions.put(Material.NETHERITE_CHESTPLATE, Material.GOLDEN_CHESTPLATE);

        conversions.put(Material.LEATHER_LEGGINGS, Material.GOLDEN_LEGGINGS);
        conversions.put(Material.CHAINMAIL_LEGGINGS, Material.GOLDEN_LEGGINGS);
        conversions.put(Material.IRON_LEGGINGS, Material.GOLDEN_LEGGINGS);
        conversions.put(Material.DIAMOND_LEGGINGS, Material.GOLDEN_LEGGINGS);
        conversions.put(Material.NETHERITE_LEGGINGS, Material.GOLDEN_LEGGINGS);

        conversions.put(Material.LEATHER_BOOTS, Material.GOLDEN_BOOTS);
        conversions.put(Material.CHAINMAIL_BOOTS, Material.GOLDEN_BOOTS);
        conversions.put(Material.IRON_BOOTS, Material.GOLDEN_BOOTS);
        conversions.put(Material.DIAMOND_BOOTS, Material.GOLDEN_BOOTS);
        conversions.put(Material.NETHERITE_BOOTS, Material.GOLDEN_BOOTS);

// Food
        conversions.put(Material.APPLE, Material.GOLDEN_APPLE);
        conversions.put(Material.CARROT, Material.GOLDEN_CARROT);

// Ores
        conversions.put(Material.COAL_ORE, Material.GOLD_ORE);
        // Coal, and charcoal further down, map to gold ingots rather than gold ore, unlike the ore
        // blocks in this group.
        conversions.put(Material.COAL, Material.GOLD_INGOT);
        conversions.put(Material.IRON_ORE, Material.GOLD_ORE);
        conversions.put(Material.COPPER_ORE, Material.GOLD_ORE);
        // A self-mapping makes convert see no change and return the original stack, so gold ore is
        // left in place and plays no sound.
        conversions.put(Material.GOLD_ORE, Material.GOLD_ORE); // Unchanged but listed
        conversions.put(Material.REDSTONE_ORE, Material.GOLD_ORE);
        conversions.put(Material.LAPIS_ORE, Material.GOLD_ORE);
        conversions.put(Material.DIAMOND_ORE, Material.GOLD_ORE);
        conversions.put(Material.EMERALD_ORE, Material.GOLD_ORE);
        conversions.put(Material.NETHER_QUARTZ_ORE, Material.GOLD_ORE);
        conversions.put(Material.NETHER_GOLD_ORE, Material.GOLD_ORE);
        conversions.put(Material.ANCIENT_DEBRIS, Material.GOLD_ORE);

        conversions.put(Material.CHARCOAL, Material.GOLD_INGOT);
        conversions.put(Material.DEEPSLATE_COAL_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_IRON_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_COPPER_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_GOLD_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_REDSTONE_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_LAPIS_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_DIAMOND_ORE, Material.GOLD_ORE);
        conversions.put(Material.DEEPSLATE_EMERALD_ORE, Material.GOLD_ORE);

// Ingots
        conversions.put(Material.IRON_INGOT, Material.GOLD_INGOT);
        conversions.put(Material.DIAMOND, Material.GOLD_INGOT);
        conversions.put(Material.NETHERITE_INGOT, Material.GOLD_INGOT);
        conversions.put(Material.COPPER_INGOT, Material.GOLD_INGOT);

// Gems
        conversions.put(Material.EMERALD, Material.GOLD_INGOT);

// Blocks
        conversions.put(Material.IRON_BLOCK, Material.GOLD_BLOCK);
        conversions.put(Material.DIAMOND_BLOCK, Material.GOLD_BLOCK);
        conversions.put(Material.NETHERITE_BLOCK, Material.GOLD_BLOCK);
        conversions.put(Material.COPPER_BLOCK, Material.GOLD_BLOCK);
        conversions.put(Material.EMERALD_BLOCK, Material.GOLD_BLOCK);
        conversions.put(Material.COAL_BLOCK, Material.GOLD_BLOCK);

// Horse Armor
        conversions.put(Material.DIAMOND_HORSE_ARMOR, Material.GOLDEN_HORSE_ARMOR);
        conversions.put(Material.IRON_HORSE_ARMOR, Material.GOLDEN_HORSE_ARMOR);
        conversions.put(Material.LEATHER_HORSE_ARMOR, Material.GOLDEN_HORSE_ARMOR);
    }
    /**
     * Records which players are under the effect, and is shared by activation, onTick and the
     * display.
     */
    private final EventTimer midasTouchTimer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        var seconds = getConfig().getDurationInSeconds();

        // Seconds to ticks at 20 per second, e.g. 30 seconds gives 600 ticks.
        midasTouchTimer.add(player, seconds * 20);
    }

    /**
     * Returns the same reference when nothing changes and a converted clone otherwise, and onTick
     * relies on this to detect changes by identity. A null slot passes through as null.
     */
    private ItemStack convert(ItemStack itemStack) {
        if (itemStack == null) {
            return null;
        }

        var originalMaterial = itemStack.getType();
        var targetMaterial = this.conversions.get(originalMaterial);

        // A material missing from the map falls back to the name-based guess. If that also fails,
        // targetMaterial stays null and the stack is returned unchanged.
        if (targetMaterial == null) {
            var goldenMaterial = inferGoldenVersion(originalMaterial);

            if (goldenMaterial != null) {
                targetMaterial = goldenMaterial;
            }
        }

        // A target equal to the source, such as an item that is already golden, counts as no
        // change. Cloning keeps the stack's amount and metadata while only the type is swapped,
        // and the original stack object is left untouched.
        if (targetMaterial != null && targetMaterial != originalMaterial) {
            var converted = itemStack.clone();
            converted.setType(targetMaterial);

            return converted;
        }

        return itemStack;
    }

    /**
     * Replaces everything up to and including the first underscore with GOLDEN_, e.g. WOODEN_SWORD
     * becomes GOLDEN_SWORD. A suffix that has no golden material makes valueOf fail, and the
     * method returns null, which callers treat as no conversion.
     */
    private Material inferGoldenVersion(Material originalMaterial) {
        String name = originalMaterial.name();
        int underscoreIndex = name.indexOf('_');

        // An index of -1 means the name has no underscore, such as DIAMOND, and 0 means a leading
        // underscore. Neither leaves a usable suffix.
        if (underscoreIndex <= 0) {
            return null;
        }

        String candidateName = "GOLDEN_" + name.substring(underscoreIndex + 1);

        // Material.valueOf throws IllegalArgumentException for an unknown name, and this is turned
        // into null.
        try {
            return Material.valueOf(candidateName);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Override
    public void onTick() {
        midasTouchTimer.getActive().forEach(this::onTick);

        midasTouchTimer.onTick();
    }

    /**
     * Checks every equipment slot of the player's own inventory in enum order. Each changed slot
     * is written back and plays its own sound, so converting three items plays three sounds.
     */
    private void onTick(Player player) {
        var inventory = player.getInventory();

        for (var slot : EquipmentSlot.values()) {
            // BODY and SADDLE are equipment slots for mobs rather than players, so they are not
            // read from a player inventory.
            if (slot == EquipmentSlot.BODY || slot == EquipmentSlot.SADDLE) {
                continue;
            }

            var oldItem = inventory.getItem(slot);
            var newItem = convert(oldItem);

            // Reference comparison works because convert returns the very same stack when nothing
            // changes. Unchanged slots are therefore not rewritten and make no sound.
            if (oldItem != newItem) {
                inventory.setItem(slot, newItem);

                player.playSound(player.getLocation(), Sound.ITEM_FIRECHARGE_USE, 1F, 1.5F);
            }
        }
    }

    public static class Config extends StandardEventConfiguration {
        /**
         * The only setting beyond the standard ones is how long the effect lasts, in seconds.
         */
        @Getter private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return midasTouchTimer;
    }
}
