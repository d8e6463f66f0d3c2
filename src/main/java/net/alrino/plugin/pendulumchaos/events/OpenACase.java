package net.alrino.plugin.pendulumchaos.events;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import net.alrino.plugin.pendulumchaos.events.customcaseopening.HoloCaseOpening1;
import net.alrino.plugin.pendulumchaos.events.customcaseopening.HoloCaseOpening2;
import net.alrino.plugin.pendulumchaos.events.customcaseopening.OpenACaseCustomRule;
import net.alrino.plugin.pendulumchaos.events.utlity.OpenACaseRoller;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.playerdata.PlayerDataEntry;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Simulates opening a case in Minecraft
 */
@PendulumEvent(name = "Open a case")
public class OpenACase extends AbstractEvent<OpenACase.Configuration> {

    /**
     * Centre of the 27 slot case: middle row starts at 9, plus PRIZE_INDEX_IN_MIDDLE 4 gives 13.
     * Both constants must stay in step.
     */
    private static final int PRIZE_SLOT = 13;

    /**
     * Position of the prize within middleSlots; the green markers at slots 4 and 22 line up with
     * it.
     */
    private static final int PRIZE_INDEX_IN_MIDDLE = 4;

    //  All possible item types
    private static final Material[] randomMaterials = Arrays.stream(Material.values()).filter(Material::isItem).filter(m -> !m.isAir()).toArray(Material[]::new);

    //  The random object used for this event
    private final Random random = new Random();

    //  This map contains all players currently looking at a case inventory in the background
    private final Map<Player, CaseOpening> openings = new HashMap<>();

    //  Put any special case opening rules here like rules for specific players / when having a certain achievement etc
    private final static List<OpenACaseCustomRule> specialCaseRules = List.of(
        new HoloCaseOpening1(),
        new HoloCaseOpening2()
    );

    /**
     * Activates for each player, so every player gets their own instance of the case
     */
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        //  Increment case openings by one for this player and get the new total
        PlayerDataEntry entry = getBackground().getPlayerData().get(player);
        // The count is raised and persisted before the case is built, so the number the custom
        // rules see includes this opening.
        entry.setCaseOpenings(entry.getCaseOpenings() + 1);
        //  After incrementing, we persist this
        getBackground().getPlayerData().persist(entry);
        int caseOpeningNumber = entry.getCaseOpenings();

        //  If there's a case opening instance active for this player, close it
        CaseOpening old = openings.remove(player);
        // The old opening is taken out of the map before closing it, so the close event it fires
        // finds no entry and does not reopen it.
        if (old != null) {
            old.closeIfOpen();
        }

        //  Create a new simulated case opening instance
        CaseOpening opening = new CaseOpening(player, caseOpeningNumber);
        // The map entry must exist before open(), otherwise click and close handlers fired by
        // opening would ignore this case.
        this.openings.put(player, opening);
        opening.open();

        //  Play the case audio
        getBackground().getAudioManager().playAudio(AudioFile.CASE);
    }

    /**
     * This runs every tick and controls updating all simulated case opening instances
     */
    @Override
    public void onTick() {
        if (openings.isEmpty()) {
            return;
        }
        //  Iterate over every current case opening
        for (Player player : openings.keySet().toArray(Player[]::new)) {
            CaseOpening opening = openings.get(player);
            if (opening == null) {
                continue;
            }
            //  If this opening is no longer active remove it from the map, unless it can't be
            //  closed yet: then it waits for the reopen that onCloseInventory scheduled
            if (!opening.isStillOpen()) {
                if (opening.canClose()) {
                    openings.remove(player);
                }
                continue;
            }
            // If it is active, we can then tick it
            opening.tick();
        }
    }

    /**
     * This handles players trying to close the inventory
     *
     * @param event The event
     */
    @EventHandler
    public void onCloseInventory(InventoryCloseEvent event) {
        //  If this isn't a player then do nothing
        HumanEntity human = event.getPlayer();
        if (!(human instanceof Player player)) {
            return;
        }

        //  If the player doesn't have an open event then do nothing
        CaseOpening opening = this.openings.get(player);
        if (opening == null) {
            return;
        }

        //  If this isn't the inventory for the case opening they have open then do nothing
        if (!opening.isInventory(event.getInventory())) {
            return;
        }

        //  If the player cannot close this then open it back
        if (!opening.canClose()) {
            // Once the roll has finished but the prize is still in its slot, closing drops the
            // prize at the player's feet and ends the opening instead of reopening it.
            if (opening.canReceivePrizeOnClose()) {
                opening.dropPrizeIfPresent();
                openings.remove(player);
                return;
            }
            // Reopening waits one tick instead of happening inside the close event. It is skipped
            // if the entry is gone or the case is already open again.
            runLater(1, () -> {
                CaseOpening still = openings.get(player);
                if (still != null && !still.isStillOpen()) {
                    player.openInventory(still.inventory);
                }
            });
            return;
        }

        //  Remove case opening from map
        openings.remove(player);
    }

    /**
     * This will ensure disconnecting players does not cause case opening instances to leak
     *
     * @param event The event
     */
    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only the entry is dropped; the prize is not dropped for a leaving player.
        openings.remove(player);
    }

    /**
     * HIGHEST priority with ignoreCancelled runs after most other handlers and skips damage
     * already cancelled. A player stays protected until onTick or a handler removes their entry.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerDamage(EntityDamageEvent event) {
        //  Do nothing if the entity taking damage isn't a player
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        //  Do nothing if the player has no active case opening
        if (!openings.containsKey(player)) {
            return;
        }

        //  Cancel damage when a player is in a case opening inventory
        event.setCancelled(true);
    }

    /**
     * This handles the player trying to take any item from an inventory
     *
     * @param event The event
     */
    @EventHandler
    public void onClickItemInInventory(InventoryClickEvent event) {
        //  If this isn't a player then do nothing
        HumanEntity human = event.getWhoClicked();
        if (!(human instanceof Player player)) {
            return;
        }

        //  If the player doesn't have an open case opening then do nothing
        CaseOpening opening = openings.get(player);
        if (opening == null) {
            return;
        }

        //  If the player doesn't have this inventory open then do nothing
        Inventory topInventory = event.getView().getTopInventory();
        if (!opening.isInventory(topInventory)) {
            return;
        }

        // Negative raw slots are clicks outside any slot and are left alone.
        int rawSlot = event.getRawSlot();
        if (rawSlot < 0) {
            return;
        }

        //  If the player is clicking in the case inventory then decide if we will allow this click one way or another
        if (rawSlot < topInventory.getSize()) {
            //  If we're trying to take the prize and can take the prize then let it proceed
            if (rawSlot == PRIZE_SLOT && opening.canTakePrize()) {
                InventoryAction action = event.getAction();
                // Only pick up, shift move and drop actions may take the prize. Swaps, number keys
                // and placing fall through to the cancel below.
                if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY
                    || action == InventoryAction.PICKUP_ALL
                    || action == InventoryAction.PICKUP_HALF
                    || action == InventoryAction.PICKUP_ONE
                    || action == InventoryAction.PICKUP_SOME
                    || action == InventoryAction.DROP_ALL_SLOT
                    || action == InventoryAction.DROP_ONE_SLOT) {
                    // Transform before the item leaves the slot so the player receives the
                    // transformed prize.
                    opening.ensurePrizeTransformed();
                    // The slot only empties after the click is processed, so the check runs a tick
                    // later. If the take did not happen, prizeTaken stays false.
                    runLater(1, () -> {
                        CaseOpening still = openings.get(player);
                        if (still != null) {
                            still.updatePrizeTaken();
                        }
                    });
                    return;
                }
            }
            event.setCancelled(true);
            return;
        }

        // Shift-clicking or collecting from the player's own inventory could move items into or
        // out of the case, so those are blocked. Other clicks there are allowed.
        if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY || event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
            event.setCancelled(true);
        }
    }

    /**
     * This handles the player trying to drag any item from an inventory
     *
     * @param event The event
     */
    @EventHandler
    public void onDragItemInInventory(InventoryDragEvent event) {
        //  If this isn't a player then do nothing
        HumanEntity human = event.getWhoClicked();
        if (!(human instanceof Player player)) {
            return;
        }

        //  If the player doesn't have an open case opening then do nothing
        CaseOpening opening = openings.get(player);
        if (opening == null) {
            return;
        }

        //  If the player doesn't have this inventory open then do nothing
        Inventory topInventory = event.getView().getTopInventory();
        if (!opening.isInventory(topInventory)) {
            return;
        }

        //  If any of the slots being dragged affect the case inventory then cancel it
        for (int rawSlot : event.getRawSlots()) {
            // A drag touching even one case slot is cancelled as a whole.
            if (rawSlot < 0 || rawSlot >= topInventory.getSize()) {
                continue;
            }
            event.setCancelled(true);
            return;
        }
    }

    /**
     * Handles the logic for an individual instance of opening a case
     */
    private class CaseOpening {

        private final Player player;
        private final Inventory inventory;
        /**
         * The rolling row, left to right. The roller shifts items along this order, and the
         * simulation assumes the same order.
         */
        private final int[] middleSlots;
        private final OpenACaseRoller roller = new OpenACaseRoller();
        private final List<OpenACaseCustomRule> activeCustomRules;
        /**
         * Keys are roll item ids: the running count of nextRollItem calls, starting at 0 with the
         * initial fill.
         */
        private final Map<Integer, Supplier<ItemStack>> rollItemOverridesById = new HashMap<>();
        private int rollItemIndex = 0;
        private boolean prizeTaken = false;
        private boolean prizeTransformed = false;

        public CaseOpening(Player player, int caseOpeningNumber) {
            this.player = player;
            // Three rows: markers on top, the rolling row in the middle, markers on the bottom.
            this.inventory = Bukkit.createInventory(null, 9 * 3, Component.text("Minecraft Case"));
            this.middleSlots = new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17};
            // Rules are chosen once per opening, from the opening number including this one.
            this.activeCustomRules = specialCaseRules.stream().filter(s -> s.matches(player, caseOpeningNumber)).toList();
            // Must run before the initial fill below, since those nine items already use ids 0 to
            // 8 and their overrides must be in place.
            configureRollItemOverridesById();

            // Create the indicator pattern at the top and bottom of the case.
            ItemStack red = new ItemStack(Material.RED_CONCRETE, 1);
            ItemStack green = new ItemStack(Material.GREEN_CONCRETE, 1);
            for (int i = 0; i < 9; i++) {
                if (i == PRIZE_INDEX_IN_MIDDLE) {
                    this.inventory.setItem(i, green);
                    // 9 + 9 + i is the bottom row, slots 18 to 26.
                    this.inventory.setItem(9 + 9 + i, green);
                } else {
                    this.inventory.setItem(i, red);
                    this.inventory.setItem(9 + 9 + i, red);
                }
            }

            // Fill the middle slots with random items to begin opening a case.
            for (int slot : middleSlots) {
                this.inventory.setItem(slot, nextRollItem());
            }
        }


        /**
         * Opens this instance of the case
         */
        public void open() {
            this.player.openInventory(this.inventory);
        }

        /**
         * Checks if this inventory is the inventory open by this case instance
         *
         * @param inventory The inventory
         * @return If this inv matches
         */
        public boolean isInventory(Inventory inventory) {
            return this.inventory.equals(inventory);
        }

        /**
         * Checks if this case is still open
         *
         * @return If this case is open
         */
        public boolean isStillOpen() {
            return this.player.getOpenInventory() != null && this.inventory.equals(this.player.getOpenInventory().getTopInventory());
        }

        /**
         * Closes this case if needed
         */
        public void closeIfOpen() {
            if (isStillOpen()) {
                this.player.closeInventory();
            }
        }

        /**
         * Updates the item pull for this case instance
         */
        public void tick() {
            // Rolling stops for good once the prize has been taken.
            if (this.prizeTaken) {
                return;
            }
            //  Basically, just roll this case
            this.roller.tick(this.inventory, this.middleSlots, this::nextRollItem, this::isEmpty);
        }

        /**
         * Checks if the player is able to take the prize
         *
         * @return If the user can take the prize
         */
        public boolean canTakePrize() {
            return !prizeTaken && roller.canTakePrize();
        }

        /**
         * Checks if the player can receive their prize when they close the inventory
         *
         * @return If the user can receive their prize
         */
        public boolean canReceivePrizeOnClose() {
            return !prizeTaken && roller.canTakePrize();
        }

        /**
         * Can we close this inventory?
         *
         * @return If we can close this inventory
         */
        public boolean canClose() {
            // Closing is allowed only after the prize is taken. Before that the close handler
            // either drops the prize or reopens the case.
            return prizeTaken;
        }

        /**
         * Checks if the item in the prize slot was taken
         */
        public void updatePrizeTaken() {
            ItemStack current = this.inventory.getItem(PRIZE_SLOT);
            if (current == null || current.getType().isAir()) {
                this.prizeTaken = true;
            }
        }

        /**
         * Drops the prize on the ground so the player doesn't lose it
         */
        public void dropPrizeIfPresent() {
            // Transforming first means the dropped item matches what taking it by click would
            // give.
            ensurePrizeTransformed();
            ItemStack prize = this.inventory.getItem(PRIZE_SLOT);
            if (prize == null || prize.getType().isAir()) {
                this.prizeTaken = true;
                return;
            }
            // The slot is emptied before dropping and prizeTaken is set on every path, so the
            // prize can only drop once.
            this.inventory.setItem(PRIZE_SLOT, null);
            this.player.getWorld().dropItemNaturally(this.player.getLocation(), prize);
            this.prizeTaken = true;
        }

        /**
         * Gives the player a random item for the case opening animation
         *
         * @return A random item
         */
        private ItemStack randomItem() {
            Material material = randomMaterials[random.nextInt(randomMaterials.length)];
            return new ItemStack(material, 1);
        }

        private boolean isEmpty(ItemStack item) {
            return item == null || item.getType().isAir();
        }

        private ItemStack nextRollItem() {
            // Post-increment: the first call gets id 0, the ninth id 8.
            int index = this.rollItemIndex++;
            Supplier<ItemStack> override = this.rollItemOverridesById.get(index);
            if (override != null) {
                return override.get();
            }
            return randomItem();
        }

        private void configureRollItemOverridesById() {
            Map<Integer, Supplier<ItemStack>> relativeSlotItems = new HashMap<>();
            for (OpenACaseCustomRule rule : this.activeCustomRules) {
                // When rules target the same relative slot, the later rule in specialCaseRules
                // wins.
                relativeSlotItems.putAll(rule.getRelativeSlotItems());
            }
            int[] finalRollItemIdsBySlotIndex = simulateFinalRollItemIdsBySlotIndex();
            for (Map.Entry<Integer, Supplier<ItemStack>> request : relativeSlotItems.entrySet()) {
                int relativeSlot = request.getKey();
                // Relative slot 0 is the prize. For example -1 gives index 3, which is slot 12.
                // Offsets outside -4 to 4 are ignored.
                int slotIndex = PRIZE_INDEX_IN_MIDDLE + relativeSlot;
                if (slotIndex < 0 || slotIndex >= finalRollItemIdsBySlotIndex.length) {
                    continue;
                }
                int rollItemId = finalRollItemIdsBySlotIndex[slotIndex];
                this.rollItemOverridesById.put(rollItemId, request.getValue());
            }
        }

        //  Runs a separate roller to the end to find which roll item ends up in each middle slot
        private int[] simulateFinalRollItemIdsBySlotIndex() {
            // The mapping is only right if this fresh roller shifts exactly as the real one will
            // during tick().
            OpenACaseRoller sim = new OpenACaseRoller();
            int slots = this.middleSlots.length;
            int[] ids = new int[slots];
            int nextId = 0;
            for (int i = 0; i < slots; i++) {
                ids[i] = nextId++;
            }
            // Stops after 20000 ticks so a roller that never allows taking the prize cannot hang
            // the constructor. The ids then show where it stopped.
            int safety = 0;
            while (!sim.canTakePrize() && safety++ < OpenACaseRoller.MAX_SIMULATION_TICKS) {
                int shifts = sim.tickAndGetShiftCount();
                if (shifts <= 0) {
                    continue;
                }
                // Clamped so a shift larger than the row just replaces every slot.
                if (shifts > slots) {
                    shifts = slots;
                }
                // Items move left by shifts and new ids enter on the right in call order. With 9
                // slots and 2 shifts, ids 0 to 8 become 2 to 8, 9, 10.
                for (int i = 0; i < slots - shifts; i++) {
                    ids[i] = ids[i + shifts];
                }
                for (int i = slots - shifts; i < slots; i++) {
                    ids[i] = -1;
                }
                for (int i = 0; i < slots; i++) {
                    if (ids[i] == -1) {
                        ids[i] = nextId++;
                    }
                }
            }
            return ids;
        }

        private void ensurePrizeTransformed() {
            // Applied at most once, even when both the click path and the drop path call this.
            if (this.prizeTransformed) {
                return;
            }
            ItemStack prize = inventory.getItem(PRIZE_SLOT);
            if (prize == null || prize.getType().isAir()) {
                return;
            }
            // Rules run in list order, each receiving the previous rule's result.
            ItemStack transformed = prize;
            for (OpenACaseCustomRule rule : this.activeCustomRules) {
                transformed = rule.winningTransform(transformed);
            }
            this.prizeTransformed = true;
            // The slot is only rewritten when a rule returned a different stack instance.
            if (transformed != prize) {
                this.inventory.setItem(PRIZE_SLOT, transformed);
            }
        }


    }

    public static class Configuration extends StandardEventConfiguration {
    }
}
