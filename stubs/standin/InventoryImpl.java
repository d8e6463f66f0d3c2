// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Slots of items; an empty slot is null and getItem gives the live stack. A player's inventory has
 * 41 slots: 0-8 hotbar, 9-35 the rest of storage, 36-39 armor (boots to helmet), 40 the off hand.
 */
public class InventoryImpl {
	private final ItemStack[] slots;
	/** The slots addItem fills. */
	private final int storage;

	public InventoryImpl(int size, int storage) {
		this.slots = new ItemStack[size];
		this.storage = storage;
	}

	public static Inventory create(int size) { return Backed.of(Inventory.class, new InventoryImpl(size, size)); }

	public static PlayerInventory player() { return Backed.of(PlayerInventory.class, new InventoryImpl(41, 36)); }

	public int getSize() { return slots.length; }

	public ItemStack getItem(int index) { return slots[index]; }

	public void setItem(int index, ItemStack item) { slots[index] = item == null || item.isEmpty() ? null : item; }

	/** Fills similar stacks up to 64 first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < storage && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < 64) {
					int moved = Math.min(amount, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < storage && amount > 0; s++) {
				if (slots[s] == null) {
					slots[s] = items[i].clone();
					slots[s].setAmount(Math.min(amount, 64));
					amount -= slots[s].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** The held slot is always the first. */
	public ItemStack getItemInMainHand() { return orAir(slots[0]); }

	public ItemStack getItemInOffHand() { return orAir(slots[40]); }

	public void setItemInOffHand(ItemStack item) { setItem(40, item); }

	public ItemStack[] getStorageContents() { return Arrays.copyOfRange(slots, 0, 36); }

	public void setStorageContents(ItemStack[] items) { for (int i = 0; i < 36; i++) setItem(i, i < items.length ? items[i] : null); }

	public ItemStack[] getArmorContents() { return Arrays.copyOfRange(slots, 36, 40); }

	public void setArmorContents(ItemStack[] items) { for (int i = 0; i < 4; i++) setItem(36 + i, i < items.length ? items[i] : null); }

	public ItemStack getHelmet() { return slots[39]; }

	public void setHelmet(ItemStack helmet) { setItem(39, helmet); }

	public void setItem(EquipmentSlot slot, ItemStack item) {
		setItem(switch (slot) {
			case HAND -> 0;
			case OFF_HAND -> 40;
			default -> 36 + slot.ordinal() - EquipmentSlot.FEET.ordinal();
		}, item);
	}

	private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(org.bukkit.Material.AIR) : item; }
}
