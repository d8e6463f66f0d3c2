/*
 * A timed event puts a red-named barrier item into a random inventory slot of each affected
 * player. Once a second it moves the item to a neighbouring slot from a fixed adjacency table,
 * overwriting whatever sits there. activateForPlayer places the item and registers the player with
 * the shared timer. onTick moves the item for active players, strips all barriers from players
 * whose timer is ending, then advances the timer. Clicks on barriers are cancelled so the item
 * cannot be moved by hand.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@PendulumEvent(name = "Inventory vacuum")
public class VacuumInventory extends AbstractEvent<StandardEventConfiguration> implements EventTimerDisplay {

	/**
	 * Maps each slot index from 0 to 40 to the slots the vacuum may jump to. Every target is
	 * itself a key, so a moved vacuum can always jump again.
	 */
	private static final Map<Integer, List<Integer>> jumps = new HashMap<>();

	static {
		// Hotbar
		jumps.put(0, List.of(1, 27));
		jumps.put(1, List.of(0, 2, 28));
		jumps.put(2, List.of(1, 3, 29));
		jumps.put(3, List.of(2, 4, 30));
		jumps.put(4, List.of(3, 5, 31));
		jumps.put(5, List.of(4, 6, 32));
		jumps.put(6, List.of(5, 7, 33));
		jumps.put(7, List.of(6, 8, 34));
		jumps.put(8, List.of(7, 35));
		// Top inventory row
		jumps.put(9, List.of(10, 18));
		jumps.put(10, List.of(9, 11, 19));
		jumps.put(11, List.of(10, 12, 20));
		jumps.put(12, List.of(11, 13, 21));
		jumps.put(13, List.of(12, 14, 22, 40));
		jumps.put(14, List.of(13, 15, 23));
		jumps.put(15, List.of(14, 16, 24));
		jumps.put(16, List.of(15, 17, 25));
		jumps.put(17, List.of(16, 26));
		// Middle inventory row
		jumps.put(18, List.of(9, 19, 27));
		jumps.put(19, List.of(10, 18, 20, 28));
		jumps.put(20, List.of(11, 19, 21, 29));
		jumps.put(21, List.of(12, 20, 22, 30));
		jumps.put(22, List.of(13, 21, 23, 31));
		jumps.put(23, List.of(14, 22, 24, 32));
		jumps.put(24, List.of(15, 23, 25, 33));
		jumps.put(25, List.of(16, 24, 26, 34));
		jumps.put(26, List.of(17, 25, 35));
		// Bottom inventory row
		jumps.put(27, List.of(18, 28, 0));
		jumps.put(28, List.of(27, 29, 1, 19));
		jumps.put(29, List.of(28, 30, 2, 20));
		jumps.put(30, List.of(29, 31, 3, 21));
		jumps.put(31, List.of(30, 32, 4, 22));
		jumps.put(32, List.of(31, 33, 5, 23));
		jumps.put(33, List.of(32, 34, 6, 24));
		jumps.put(34, List.of(33, 35, 7, 25));
		jumps.put(35, List.of(26, 34, 8));
		// Armor slots
		jumps.put(36, List.of(9, 37));
		jumps.put(37, List.of(36, 38));
		jumps.put(38, List.of(37, 39));
		jumps.put(39, List.of(38));
		// Offhand slot
		jumps.put(40, List.of(13));
	}

	private final EventTimer timer = new EventTimer();

	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		// Any key may be chosen, armor and offhand included, and the item already in that slot is
		// replaced.
		int index = RandomEntry.from(jumps.keySet());
		player.getInventory().setItem(index, createVacuum());
		// At the standard 20 ticks per second, 300 ticks is 15 seconds.
		timer.add(player, 300);
		getBackground().getAudioManager().playAudio(AudioFile.VACUUM);

	}

	private ItemStack createVacuum() {
		ItemStack item = new ItemStack(Material.BARRIER);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.displayName(Component.text("Sweeper9k").color(TextColor.color(255, 0, 0)));
		item.setItemMeta(itemMeta);
		return item;
	}

	@Override
	public void onTick() {
		for (Player player : timer.getActive()) {
			// The modulo is checked per player, but it gives the same answer for everyone in a
			// tick, so all vacuums move together once every 20 ticks.
			if (Bukkit.getCurrentTick() % 20 == 0) {
				int currentIndex = getIndexOfBarrierBlock(player);
				// The vacuum may have left the inventory (e.g. on death)
				if (currentIndex == -1) {
					continue;
				}
				// For example, from 13 the vacuum can go to 12, 14, 22 or the offhand slot 40,
				// while from 40 it can only return to 13.
				int nextindex = RandomEntry.from(jumps.get(currentIndex));
				player.getInventory().setItem(currentIndex, null);
				// The table has no self-jumps, so clearing the old slot first never erases the new
				// vacuum; whatever was in the target slot is lost.
				player.getInventory().setItem(nextindex, createVacuum());
			}
		}
		for (Player player : timer.getEnding()) {
			// Removes every barrier stack, not only the one named Sweeper9k, from every slot
			// including armor and offhand.
			for (int index; (index = getIndexOfBarrierBlock(player)) != -1;) {
				player.getInventory().setItem(index, null);
			}
		}
		timer.onTick();
	}
	/**
	 * Returns the first barrier slot in iteration order, or -1 if there is none. Any barrier
	 * matches, so a player's own barrier blocks are treated as the vacuum.
	 */
	public int getIndexOfBarrierBlock(Player player) {
		int index = 0;
		for(ItemStack itemsStack : player.getInventory()) {
			if(itemsStack != null && itemsStack.getType() == Material.BARRIER) {
				return index;
			}
			index++;
		}
		return -1;
	}
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// This matches any barrier stack by type alone, whatever its name and whether or not the
		// clicker is under the event.
		if(event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.BARRIER) {
			event.setCancelled(true);
			event.getWhoClicked().sendMessage("Sweeper9k cannot be stopped from eating your items...");
		}
	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		// Returns the same timer that drives onTick, so the display follows the event's real
		// duration.
		return timer;
	}
}
