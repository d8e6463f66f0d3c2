/*
 * Builds a temporary vending machine: each activation puts a chest with a sign where the player
 * stands, and while the player's timer runs, opening that chest shows a 36-slot menu of button
 * items instead of the chest's contents. Clicking a button takes one gold item from the player and
 * drops the matching goods above the chest. Each button can be bought once per machine, and every
 * open view of that machine loses the button when it is bought. Several listeners stop items being
 * moved into or out of the menu. onTick closes the menus of players whose timer is ending before
 * the timer advances.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The event's config type is the nested Configuration. Its timer is shown to players through
 * getDisplayTimer.
 */
@PendulumEvent(
    name = "Vending Machine"
)
public class VendingMachine extends AbstractEvent<VendingMachine.Configuration> implements EventTimerDisplay {
    /**
     * durationInSeconds is turned into ticks when a player is activated. starterGoldIngots is
     * handed out only to players who hold no payment material, and a value of zero or less
     * disables it.
     */
    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private int starterGoldIngots;
    }

    /**
     * Holds a button's label and a supplier. The supplier is called once per unit of payment
     * value, so each drop gets a freshly built stack.
     */
    @Getter
    @RequiredArgsConstructor
    private static class MachineButton {
        private final String name;
        private final Supplier<ItemStack> producer;
    }

    /**
     * The keys are the only accepted payments. Each value is the number of item stacks dropped per
     * consumed item. A material missing from this map is worth 0 in drainOneOf.
     */
    private final static Map<Material, Integer> materialValues = Map.of(
        Material.GOLD_INGOT, 1,
        Material.GOLD_ORE, 1,
        Material.DEEPSLATE_GOLD_ORE, 1
    );
    /**
     * Chest-style inventories made through Bukkit.createInventory need a size that is a multiple
     * of 9. Here 6 * 6 = 36 gives four rows.
     */
    private final static int SLOTS = 6 * 6;
    /**
     * The keys serve both as slot positions in the menu and as indexes into Machine.used. This
     * works because raw slots of the top inventory start at 0, so a clicked raw slot can be looked
     * up directly. Keys 0 to 30 all fit within used.length of 35.
     */
    private final static Map<Integer, MachineButton> buttons = new HashMap<>();

    static {
        buttons.put(0, new MachineButton(
            "Chicken nuggets",
            () -> new ItemStack(Material.CHICKEN, 5)
        ));
        buttons.put(1, new MachineButton(
            "Military surplus ammo pack",
            () -> new ItemStack(Material.ARROW, 32)
        ));
        buttons.put(2, new MachineButton(
            "Amazon.com Waterplay, Sensory & Kinetic Beach Play Sand - 64lb Moldable, Non-Toxic Sand for Kids Ages 4+, for Indoor/Outdoor Sandbox, Water Table & Sensory Play, Mess-Free, Easy Clean, Natural Decorative Real Sand for use in Crafts, Decor, Vase Filler and More | Natural and Non-Toxic, Fun Wet and Dry Indoor and Outdoor, Sandbox, Therapy, and Table Use, Ideal for Shaping,Squeezing,Scooping,Rolling and Molding.\u200b",
            () -> new ItemStack(Material.SAND, 64))
        );
        buttons.put(3, new MachineButton(
            "Varrock Lumber Yard wood shipment, Cherry plank\u200bs",
            () -> new ItemStack(Material.CHERRY_PLANKS, 64))
        );
        buttons.put(4, new MachineButton(
            "Super value GOLD pack",
            () -> new ItemStack(Material.GOLD_NUGGET, 8))
        );

        buttons.put(5, new MachineButton(
            "Weed",
            () -> {
                ItemStack item = new ItemStack(Material.KELP, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Weed"));
                itemMeta.lore(List.of(Component.text("Zaza to go!")));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(6, new MachineButton(
            "French frog",
            () -> {
                ItemStack item = new ItemStack(Material.FROG_SPAWN_EGG, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("French frog"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(7, new MachineButton(
            "The beating stick™",
            () -> {
                ItemStack item = new ItemStack(Material.STICK, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("The beating stick™"));
                itemMeta.addEnchant(Enchantment.KNOCKBACK, 1, false);
                
                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(8, new MachineButton(
            "Dasani",
            () -> {
                ItemStack item = new ItemStack(Material.POTION, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Dasani"));

                itemMeta.lore(List.of(Component.text("Can't live whitout spunk.")));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(9, new MachineButton(
            "Big Gabonga",
            () -> {
                ItemStack item = new ItemStack(Material.MACE, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Big Gabonga"));

                itemMeta.lore(List.of(Component.text("Gobbo smash")));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(10, new MachineButton(
            "American Breakfast",
            () -> {
                ItemStack item = new ItemStack(Material.CAKE, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("American breakfast"));

                itemMeta.lore(List.of(Component.text("food facts: the average american consumes 6.7 cakes per day.")));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(11, new MachineButton(
            "Surstr\u00f6mming",
            () -> {
                ItemStack item = new ItemStack(Material.SUSPICIOUS_STEW, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Surstr\u00f6mming"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(12, new MachineButton(
            "Click me to find nemo",
            () -> {
                ItemStack item = new ItemStack(Material.TROPICAL_FISH, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Nemo"));

                itemMeta.lore(List.of(Component.text("He's dead, Jim.")));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(13, new MachineButton(
            "Literal animal vomit",
            () -> new ItemStack(Material.HONEY_BOTTLE, 1)
        ));
        buttons.put(14, new MachineButton(
            "Griefing equipment",
            () -> new ItemStack(Material.TNT, 1)
        ));
        buttons.put(15, new MachineButton(
            "Click here to receive head",
            () -> {
                ItemStack item = new ItemStack(Material.ZOMBIE_HEAD, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Your mother"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(16, new MachineButton(
            "Irish famine suppressant",
            () -> new ItemStack(Material.POTATO, 1)
        ));
        buttons.put(17, new MachineButton(
            "Dried ketchup",
            () -> {
                ItemStack item = new ItemStack(Material.REDSTONE, 4);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Dried ketchup"));
                
                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(18, new MachineButton(
            "Anvil",
            () -> new ItemStack(Material.ANVIL, 1)
        ));
        buttons.put(19, new MachineButton(
            "BDSM equipment",
            () -> new ItemStack(Material.LEAD, 1)
        ));
        buttons.put(20, new MachineButton(
            "ADHD attractant",
            () -> {
                ItemStack item = new ItemStack(Material.SUGAR, 8);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("ADHD attractant"));
                
                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(21, new MachineButton(
            "Upside down wood helmet",
            () -> {
                ItemStack item = new ItemStack(Material.BOWL, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Upside down wood helmet"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(22, new MachineButton(
            "Yellow snow /w anti-melting system!",
            () -> {
                ItemStack item = new ItemStack(Material.YELLOW_WOOL, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Yellow snow"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(23, new MachineButton(
            "Snot",
            () -> {
                ItemStack item = new ItemStack(Material.SLIME_BALL, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Snot"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(24, new MachineButton(
            "\"Milk\" Bucket",
            () -> {
                ItemStack item = new ItemStack(Material.MILK_BUCKET, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("\"Milk\" Bucket (sadE)"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(25, new MachineButton(
            "Chinese celebration equipment",
            () -> new ItemStack(Material.GUNPOWDER, 16)
        ));
        buttons.put(26, new MachineButton(
            "Blaze Rod",
            () -> {
                ItemStack item = new ItemStack(Material.BREEZE_ROD, 1);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Blaze Rod"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(27, new MachineButton(
            "Bunny Droppings",
            () -> {
                ItemStack item = new ItemStack(Material.COCOA_BEANS, 6);
                ItemMeta itemMeta = item.getItemMeta();
                itemMeta.displayName(Component.text("Bunny Droppings"));

                item.setItemMeta(itemMeta);
                return item;
            }
        ));
        buttons.put(28, new MachineButton(
            "Beta-Carotene Power Cell",
            () -> new ItemStack(Material.CARROT, 1)
        ));
        buttons.put(29, new MachineButton(
            "Beach Boy",
            () -> new ItemStack(Material.FISHING_ROD, 1)
        ));
        buttons.put(30, new MachineButton(
            "Crunchy Samyang noodle sauce",
            () -> new ItemStack(Material.MAGMA_CREAM, 4)
        ));
    }


    /**
     * Tracks how long each player's event runs. isActive decides who gets the menu, and getEnding
     * supplies the players whose menus must be closed.
     */
    private final EventTimer timer = new EventTimer();
    /**
     * One entry is added per activation. The get lookups scan this list in order and return the
     * first match.
     */
    private final List<Machine> machines = new ArrayList<>();

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

    @Override
    public void onTick() {
        // Runs before timer.onTick so the ending players are handled before the timer advances.
        for (Player player : timer.getEnding()) {
            for (Machine machine : machines) {
                if (machine.views.get(player) == null) continue;
                // If the player is looking at this machine's view, closing it fires
                // InventoryCloseEvent, and onCloseInventory then removes the view. Otherwise the
                // leftover entry is removed here directly.
                if (player.getOpenInventory() != null && machine.views.get(player).equals(player.getOpenInventory().getTopInventory())) {
                    player.closeInventory();
                } else {
                    machine.views.remove(player);
                }
            }
        }
        timer.onTick();
    }

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // The gold is checked before the timer starts, so a player with no gold can still buy once
        // right away.
        giveStarterGoldIfNeeded(player);
        // Minecraft runs 20 ticks per second, so a config of 30 seconds gives 600 ticks.
        this.timer.add(player, 20 * this.getConfig().getDurationInSeconds());
        Block block = player.getLocation().getBlock();
        // Whatever block was at the player's feet is replaced by the chest. Machine keeps this
        // block so onOpenInventory can recognise it.
        block.setType(Material.CHEST);
        machines.add(new Machine(block));

        Block signBlock = block.getRelative(BlockFace.UP);
        // The sign sits on top of the chest and is labelled on both faces so it reads from either
        // side.
        signBlock.setType(Material.BAMBOO_SIGN);
        Sign sign = ((Sign) signBlock.getState());
        sign.getSide(Side.FRONT).line(0, Component.text("Vending"));
        sign.getSide(Side.FRONT).line(1, Component.text("Machine"));
        sign.getSide(Side.BACK).line(0, Component.text("Vending"));
        sign.getSide(Side.BACK).line(1, Component.text("Machine"));
        // Force is true so the state is written after the type change. Physics is false so no
        // neighbour updates are triggered.
        sign.update(true, false);
    }

    private void giveStarterGoldIfNeeded(Player player) {
        if (hasAnyPaymentMaterial(player)) {
            return;
        }

        int amount = this.getConfig().getStarterGoldIngots();
        // A zero or negative config value means no starter gold.
        if (amount <= 0) {
            return;
        }

        // addItem returns whatever did not fit. For example, with a config of 3 and a full
        // inventory, one stack of 3 ingots is dropped at the player's feet.
        Map<Integer, ItemStack> overflow = player.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, amount));
        overflow.values().forEach(stack -> player.getWorld().dropItemNaturally(player.getLocation(), stack));
    }

    /**
     * Returns true as soon as any key of materialValues is found anywhere in the player's
     * inventory.
     */
    private boolean hasAnyPaymentMaterial(Player player) {
        for (Material material : materialValues.keySet()) {
            if (player.getInventory().contains(material)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only the per-player views created in Machine.onOpen. Real chest inventories and
     * unrelated windows give an empty result, so every inventory listener ignores them.
     */
    public Optional<Machine> get(Inventory inventory) {
        return machines.stream().filter(m -> m.views.containsValue(inventory)).findFirst();
    }

    /**
     * Finds the machine whose chest is this exact block. A chest not placed by activateForPlayer
     * gives empty.
     */
    public Optional<Machine> get(Block block) {
        return machines.stream().filter(m -> m.block.equals(block)).findFirst();
    }

    @EventHandler
    public void onOpenInventory(InventoryOpenEvent event) {
        // The menu views have a null holder, so when player.openInventory fires this event again,
        // the check fails here and the menu does not reopen itself.
        if (!(event.getInventory().getHolder() instanceof Chest chest)) return;
        Machine machine = get(chest.getBlock()).orElse(null);
        if (machine == null) return;
        if (!(event.getPlayer() instanceof Player player)) return;
        // Players without an active timer open the chest's real contents as usual.
        if (!(timer.isActive(player))) return;
        // The real chest opening is cancelled, and a fresh menu view is opened in its place.
        event.setCancelled(true);
        machine.onOpen(player);
    }

    @EventHandler
    public void onClickItemInInventory(InventoryClickEvent event) {
        Inventory topInventory = event.getView().getTopInventory();

        Machine machine = get(topInventory).orElse(null);
        if (machine == null) return;
        if (!(event.getWhoClicked() instanceof Player player)) return;

        int rawSlot = event.getRawSlot();
        // Negative raw slots, such as clicks outside the window, are ignored.
        if (rawSlot < 0) return;

        // With 36 top slots, raw slots 0 to 35 belong to the menu and 36 and up to the player's
        // inventory. The cancel comes after onInteract so the button item itself never leaves the
        // view.
        if (rawSlot < topInventory.getSize()) {
            machine.onInteract(player, topInventory, event);
            event.setCancelled(true);
            return;
        }

        // Clicks inside the player's own inventory are allowed. The exceptions are shift-moves and
        // collect-to-cursor, which would push items into the menu or pull items out of it.
        if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY || event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDragItemInInventory(InventoryDragEvent event) {
        Inventory topInventory = event.getView().getTopInventory();
        // Drags only matter while a menu is the top inventory.
        if (get(topInventory).isEmpty()) return;

        for (int rawSlot : event.getRawSlots()) {
            // A drag is cancelled if any of its slots lands in the menu. Drags entirely within the
            // player's inventory go ahead.
            if (rawSlot >= 0 && rawSlot < topInventory.getSize()) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onCloseInventory(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        Machine machine = get(inventory).orElse(null);
        if (machine == null) return;
        if (!(event.getPlayer() instanceof Player player)) return;
        // Dropping the view stops later purchases from editing a closed inventory and stops
        // get(Inventory) from matching it.
        machine.views.remove(player);
    }

    /**
     * One machine exists per placed chest. The views are per player, while used is shared, so a
     * button bought by one player disappears for everyone using that machine.
     */
    private static class Machine {
        private final Map<Player, Inventory> views = new HashMap<>();
        /**
         * Indexed by button key. An entry set to true means that button is gone for this machine
         * for good.
         */
        private final boolean[] used = new boolean[SLOTS - 1];

        private final Block block;
        private final Location outputLocation;

        public Machine(Block block) {
            this.block = block;
            // The drop point is centred on the chest horizontally and 1.2 blocks above the chest
            // block's base.
            this.outputLocation = block.getLocation().add(0.5, 1.2, 0.5);
        }

        public void onOpen(Player player) {
            // A new view is built on every open. Already used buttons are skipped, so the view
            // only shows what is still for sale.
            Inventory inventory = Bukkit.createInventory(null, SLOTS, Component.text("Vending Machine"));
            for (Map.Entry<Integer, MachineButton> entry : buttons.entrySet()) {
                int index = entry.getKey();
                MachineButton button = entry.getValue();

                if (used[index]) continue;
                // Each button is shown as a warped button named after it. onInteract only reacts
                // to clicks on this material.
                ItemStack itemStack = new ItemStack(Material.WARPED_BUTTON);
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.displayName(Component.text(button.getName()));
                itemStack.setItemMeta(itemMeta);
                inventory.setItem(index, itemStack);
            }
            player.openInventory(inventory);
            // A player who opens the machine again replaces their earlier view entry.
            views.put(player, inventory);
        }

        public void onInteract(Player player, Inventory inventory, InventoryClickEvent event) {
            int index = event.getRawSlot();
            // Slots without a button, and slots past the button keys, are ignored.
            MachineButton button = buttons.get(index);
            if (button == null) return;
            // The used check guards against a button bought by someone else whose view has not yet
            // been redrawn.
            if (index >= 0 && index < used.length && used[index]) return;

            ItemStack clicked = event.getCurrentItem();
            if (clicked != null && clicked.getType() == Material.WARPED_BUTTON) {
                // Payment is taken before anything drops. If nothing could be drained, the player
                // gets a message and the machine stays unchanged.
                int value = drainOnePaymentFromPlayerInventory(player);
                if (value <= 0) {
                    player.sendMessage("You need 1 gold ingot or gold ore in your inventory to use the vending machine.");
                    return;
                }

                // The loop runs once per unit of payment value. With every value at 1, one payment
                // drops one producer stack, for example 32 arrows for button 1.
                for (int i = 0; i < value; i++) {
                    drop(button.producer.get());
                }
                player.sendMessage("The machine happily trades your gold in for items.");
                // The button is marked used and cleared from every open view of this machine, the
                // clicker's own view included.
                used[index] = true;
                for (Inventory view : views.values()) {
                    view.setItem(index, null);
                }
                return;
            }
        }

        /**
         * @return the value of the drained material, so the machine can drop the matching number of items.
         */
        private int drainOnePaymentFromPlayerInventory(Player player) {
            int paid = drainOneOf(player, Material.GOLD_INGOT);
            if (paid > 0) return paid;

            paid = drainOneOf(player, Material.GOLD_ORE);
            if (paid > 0) return paid;

            return drainOneOf(player, Material.DEEPSLATE_GOLD_ORE);
        }

        private int drainOneOf(Player player, Material material) {
            Integer unitValue = materialValues.get(material);
            if (unitValue == null) return 0;
            // Scans the inventory slots in order and takes one item from the first stack of the
            // given material only.
            for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                ItemStack itemStack = player.getInventory().getItem(slot);
                if (itemStack == null || itemStack.getType() != material) continue;
                int newAmount = itemStack.getAmount() - 1;
                // A stack of 1 is cleared rather than set to an amount of 0.
                if (newAmount <= 0) {
                    player.getInventory().clear(slot);
                } else {
                    itemStack.setAmount(newAmount);
                    // The changed stack is written back into the slot so the inventory shows the
                    // new amount.
                    player.getInventory().setItem(slot, itemStack);
                }
                return unitValue;
            }
            return 0;
        }

        public void drop(ItemStack itemStack) {
            // Drops use the world stored in outputLocation, which comes from the chest's location.
            this.outputLocation.getWorld().dropItemNaturally(this.outputLocation, itemStack);
        }
    }
}
