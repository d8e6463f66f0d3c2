/*
 * Collects items a player lost to despawning or destruction and returns some of them when the
 * event fires for that player. Stacks a player drops, or drops on death, get the owner's UUID
 * written into their persistent data. When such an item despawns or is destroyed by damage, its
 * stack goes into that owner's graveyard, kept per UUID in a map. Activation drops a configured
 * number of random stored stacks at the player's feet and removes them from the graveyard.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

@PendulumEvent(name = "Forgotten Items")
public class ItemFromGraveyard extends AbstractEvent<ItemFromGraveyard.Configuration> {

    /**
     * The namespace is the Plugin class's full name, lower-cased with dots replaced by
     * underscores; stacks carrying this tag are traced back to their owner.
     */
    private static final NamespacedKey ownerKey = new NamespacedKey(Plugin.class.getName().replace(".", "_").toLowerCase(), "owner");

    private final Map<UUID, Graveyard> graveyards = new HashMap<>();
    /**
     * Holds items already buried after damage, so several damage events on one item bury it only
     * once; the set is emptied every tick.
     */
    private final Set<Item> blacklist = new HashSet<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        get(player).resurrectForPlayer(player);
    }

    @EventHandler
    public void onItemDespawnEvent(ItemDespawnEvent event) {
        Item item = event.getEntity();
        tryBuryItem(item);
    }

    @Override
    public void onTick() {
        blacklist.clear();
    }

    @EventHandler
    public void onPlayerDeathEvent(PlayerDeathEvent event) {
        for (ItemStack itemStack : event.getDrops()) {
            markOwnerOnItem(event.getPlayer(), itemStack);
        }
    }

    private void markOwnerOnItem(Player player, ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        itemStack.setItemMeta(itemMeta);
    }

    @EventHandler
    public void onPlayerDropItemEvent(PlayerDropItemEvent event) {
        markOwnerOnItem(event.getPlayer(), event.getItemDrop().getItemStack());
    }

    @EventHandler
    public void onEntityDamageEvent(EntityDamageEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Item)) {
            return;
        }

        Item item = (Item) event.getEntity();

        // The death check is deferred through runLater with 1, so it can see whether this damage
        // really destroyed the item; items that survive are not stored.
        runLater(1, () -> {
            if (!item.isDead() || blacklist.contains(item)) {
                return;
            }

            blacklist.add(item);
            tryBuryItem(item);
        });
    }

    private UUID getOwnerUuid(Item item) {
        // A thrower set on the item takes priority; the tag is the fallback, which also covers
        // stacks tagged at death.
        UUID throwerUuid = item.getThrower();
        if (throwerUuid != null) {
            return throwerUuid;
        }

        if (item.getItemStack().getItemMeta().getPersistentDataContainer().has(ownerKey)) {
            UUID ownerUuid = Optional.ofNullable(item.getItemStack().getItemMeta().getPersistentDataContainer().get(ownerKey, PersistentDataType.STRING))
                    .map(UUID::fromString)
                    .orElse(null);

            if (ownerUuid != null) {
                return ownerUuid;
            }
        }

        return null;
    }

    private void tryBuryItem(Item item) {
        UUID uuid = getOwnerUuid(item);
        if (uuid == null) {
            return;
        }

        // Items whose owner is offline or unknown are not stored.
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) {
            return;
        }

        Graveyard graveyard = get(uuid);
        graveyard.add(item.getItemStack());
    }

    public Graveyard get(Player player) {
        return get(player.getUniqueId());
    }

    public Graveyard get(UUID uuid) {
        // A graveyard is created on first use and is never removed from the map.
        return graveyards.computeIfAbsent(uuid, key -> new Graveyard(key));
    }

    @RequiredArgsConstructor
    private class Graveyard {

        private final UUID uuid;
        private final List<ItemStack> items = new ArrayList<>();

        public void add(ItemStack itemStack) {
            // A stack equal to one already stored is skipped, so it is not buried twice.
            if (items.contains(itemStack)) {
                return;
            }

            items.add(itemStack);
            // Trims the oldest first: with capacity 3 and A, B, C stored, adding D drops A, and
            // capacity 0 keeps nothing.
            while (items.size() > getConfig().getCapacity()) {
                items.removeFirst();
            }
        }

        public void resurrectForPlayer(Player player) {
            int counter = getConfig().getAmount();
            // Drops at most amount stacks and stops early once the graveyard is empty, so amount 5
            // with 2 stored drops 2.
            while (counter > 0 && items.size() > 0) {
                counter--;
                player.getWorld().dropItemNaturally(player.getLocation(), extractRandomItem());
            }
        }

        private ItemStack extractRandomItem() {
            // The index lies between 0 and size minus 1, and removing that entry means a returned
            // stack is not handed out again.
            int index = (int) (Math.random() * items.size());
            return items.remove(index);
        }
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int capacity;
        private int amount;
    }
}
