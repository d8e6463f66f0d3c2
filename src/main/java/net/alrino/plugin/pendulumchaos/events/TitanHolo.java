/*
 * Gives the player diamond tools marked with a special lore line that marks them as temporary.
 * While the player's timer runs they keep the diamond versions, but every tick, any marked tool
 * held by a player whose timer is not running is swapped for its wooden version. When a player's
 * timer reaches its end, their whole inventory is converted as well. The lore line is the only
 * link between giving and converting, so the prefix and suffixes in `createTitanTool` and
 * `woodenToolTypeForTitanLore` must stay in step.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

@PendulumEvent(name = "Titan Holo")
@EditionSpecific(edition = Edition.OHNE, differentName = "TITAN HOLO", exclusive = true)
public class TitanHolo extends AbstractEvent<TitanHolo.Configuration> implements EventTimerDisplay {
    /**
     * The full lore line is this prefix plus a ToolInfo suffix, such as the prefix followed by
     * SWORD.
     */
    private static final String LORE_PREFIX = "Titan (Holo) | Katowice 2014 - ";

    private record ToolInfo(Material woodenMaterial, String suffix) {
    }

    /**
     * There are five tools, and Map.of gives no fixed order for iterating them.
     */
    private static final Map<Material, ToolInfo> DIAMOND_TO_WOOD = Map.of(Material.DIAMOND_AXE,
            new ToolInfo(Material.WOODEN_AXE, "AXE"), Material.DIAMOND_PICKAXE,
            new ToolInfo(Material.WOODEN_PICKAXE, "PICKAXE"), Material.DIAMOND_SHOVEL,
            new ToolInfo(Material.WOODEN_SHOVEL, "SHOVEL"), Material.DIAMOND_HOE,
            new ToolInfo(Material.WOODEN_HOE, "HOE"), Material.DIAMOND_SWORD,
            new ToolInfo(Material.WOODEN_SWORD, "SWORD"));

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
    }

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Cancelling first makes a repeat activation restart the countdown instead of adding to
        // it.
        timer.cancel(player);
        timer.add(player, this.getConfig().getDurationInSeconds() * 20);

        PlayerInventory inventory = player.getInventory();
        // Items that do not fit in the inventory are dropped from the player's eye position.
        Location dropLocation = player.getEyeLocation();

        for (Material diamondTool : DIAMOND_TO_WOOD.keySet()) {
            ItemStack tool = createTitanTool(diamondTool);

            // addItem returns whatever did not fit, keyed by item index, and that is dropped
            // below.
            Map<Integer, ItemStack> leftover = inventory.addItem(tool);

            for (ItemStack item : leftover.values()) {
                player.getWorld().dropItemNaturally(dropLocation, item);
            }
        }
    }

    @Override
    public void onTick() {
        // Players are collected before the timer advances, so those on their last tick have their
        // whole inventory converted.
        for (Player player : this.timer.getEnding()) {
            convertApplicableToolsInInventory(player);
        }
        this.timer.onTick();
        // Every online player outside the timer is checked each tick, so marked tools that were
        // dropped or passed on are converted once held.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (this.timer.isActive(player)) {
                continue;
            }
            convertApplicableHeldTools(player);
        }
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        timer.cancel(player);
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return this.timer;
    }

    private static ItemStack createTitanTool(Material diamondTool) {
        ToolInfo info = DIAMOND_TO_WOOD.get(diamondTool);
        // The only shown caller passes keys of DIAMOND_TO_WOOD, so this unmarked fallback is not
        // reached from it.
        if (info == null) {
            return new ItemStack(diamondTool, 1);
        }

        ItemStack item = new ItemStack(diamondTool, 1);
        ItemMeta meta = item.getItemMeta();
        // This replaces any existing lore with the single marker line.
        meta.lore(List.of(Component.text(LORE_PREFIX + info.suffix())));
        item.setItemMeta(meta);

        return item;
    }

    private static Material woodenToolTypeForTitanLore(ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return null;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return null;
        }

        List<Component> lore = meta.lore();
        if (lore == null || lore.isEmpty()) {
            return null;
        }

        // The first line that starts with the prefix decides; later lines are not looked at.
        for (Component line : lore) {
            String plain = PlainTextComponentSerializer.plainText().serialize(line);
            if (!plain.startsWith(LORE_PREFIX)) {
                continue;
            }

            // For example, the prefix followed by PICKAXE gives the suffix PICKAXE and so
            // WOODEN_PICKAXE.
            String suffix = plain.substring(LORE_PREFIX.length());
            return switch (suffix) {
                case "AXE" -> Material.WOODEN_AXE;
                case "PICKAXE" -> Material.WOODEN_PICKAXE;
                case "SHOVEL" -> Material.WOODEN_SHOVEL;
                case "HOE" -> Material.WOODEN_HOE;
                case "SWORD" -> Material.WOODEN_SWORD;
                // An unrecognised suffix returns null right away, so the item is left as it is.
                default -> null;
            };
        }

        return null;
    }

    private static void convertApplicableHeldTools(Player player) {
        PlayerInventory inventory = player.getInventory();

        ItemStack mainHand = inventory.getItemInMainHand();
        Material woodenMain = woodenToolTypeForTitanLore(mainHand);
        if (woodenMain != null) {
            // The replacement is a plain stack with the same amount, so the name, lore and any
            // enchantments are lost.
            inventory.setItemInMainHand(new ItemStack(woodenMain, mainHand.getAmount()));
        }

        ItemStack offHand = inventory.getItemInOffHand();
        Material woodenOff = woodenToolTypeForTitanLore(offHand);
        if (woodenOff != null) {
            inventory.setItemInOffHand(new ItemStack(woodenOff, offHand.getAmount()));
        }
    }

    private static void convertApplicableToolsInInventory(Player player) {
        PlayerInventory inventory = player.getInventory();

        // Walks every slot the inventory reports, clearing all marked tools at once when the timer
        // ends.
        for (int index = 0; index < inventory.getSize(); index++) {
            ItemStack stack = inventory.getItem(index);
            Material wooden = woodenToolTypeForTitanLore(stack);
            if (wooden == null) {
                continue;
            }

            inventory.setItem(index, new ItemStack(wooden, stack.getAmount()));
        }

        // The hands are converted again afterwards, covering held items the slot loop may not have
        // changed.
        convertApplicableHeldTools(player);
    }
}
