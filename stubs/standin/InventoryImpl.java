// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.inventory.AbstractHorseInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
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
	/** A double chest's two halves, whose slots it shows one after the other; null otherwise. */
	private final Inventory[] halves;
	private InventoryHolder holder;

	public InventoryImpl(int size, int storage) {
		this.slots = new ItemStack[size];
		this.storage = storage;
		this.halves = null;
	}

	private InventoryImpl(Inventory first, Inventory second) {
		this.slots = null;
		this.storage = first.getSize() + second.getSize();
		this.halves = new Inventory[] {first, second};
	}

	/** The inventory of a double chest: the first half's slots, then the second's. */
	public static Inventory join(Inventory first, Inventory second) { return Backed.of(Inventory.class, new InventoryImpl(first, second)); }

	public static Inventory create(int size) { return create(null, size); }

	public static Inventory create(InventoryHolder holder, int size) {
		InventoryImpl inventory = new InventoryImpl(size, size);
		inventory.holder = holder;
		return Backed.of(Inventory.class, inventory);
	}

	public static AbstractHorseInventory horse() { return Backed.of(AbstractHorseInventory.class, new InventoryImpl(2, 0)); }

	public static PlayerInventory player() { return Backed.of(PlayerInventory.class, new InventoryImpl(41, 36)); }

	public int getSize() { return halves == null ? slots.length : storage; }

	public ItemStack getItem(int index) {
		if (halves == null) return slots[index];
		int first = halves[0].getSize();
		return index < first ? halves[0].getItem(index) : halves[1].getItem(index - first);
	}

	public void setItem(int index, ItemStack item) {
		if (halves == null) slots[index] = item == null || item.isEmpty() ? null : item;
		else if (index < halves[0].getSize()) halves[0].setItem(index, item);
		else halves[1].setItem(index - halves[0].getSize(), item);
	}

	public void clear() { for (int i = 0; i < getSize(); i++) setItem(i, null); }

	public void clear(int index) { setItem(index, null); }

	/** Every slot in order, null for an empty one. */
	public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }

	/** Looks in the storage slots only, as the server does. */
	public boolean contains(Material material) {
		for (int i = 0; i < storage; i++) if (getItem(i) != null && getItem(i).getType() == material) return true;
		return false;
	}

	/** Empties the storage slots holding that material, as the server does. */
	public void remove(Material material) {
		for (int i = 0; i < storage; i++) if (getItem(i) != null && getItem(i).getType() == material) setItem(i, null);
	}

	public InventoryHolder getHolder() { return holder; }

	/** The live stacks of every slot; null for an empty one, also one used up to amount 0. */
	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[getSize()];
		for (int i = 0; i < contents.length; i++) contents[i] = getItem(i) == null || getItem(i).isEmpty() ? null : getItem(i);
		return contents;
	}

	/** Fills similar stacks up to 64 first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < storage && amount > 0; s++) {
				ItemStack slot = getItem(s);
				if (slot != null && slot.isSimilar(items[i]) && slot.getAmount() < 64) {
					int moved = Math.min(amount, 64 - slot.getAmount());
					slot.setAmount(slot.getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < storage && amount > 0; s++) {
				if (getItem(s) == null) {
					ItemStack slot = items[i].clone();
					slot.setAmount(Math.min(amount, 64));
					setItem(s, slot);
					amount -= slot.getAmount();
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
	public int getHeldItemSlot() { return 0; }

	public ItemStack getItemInMainHand() { return orAir(slots[0]); }

	public void setItemInMainHand(ItemStack item) { setItem(getHeldItemSlot(), item); }

	public ItemStack getItemInOffHand() { return orAir(slots[40]); }

	public void setItemInOffHand(ItemStack item) { setItem(40, item); }

	public ItemStack[] getStorageContents() { return Arrays.copyOfRange(slots, 0, 36); }

	public void setStorageContents(ItemStack[] items) { for (int i = 0; i < 36; i++) setItem(i, i < items.length ? items[i] : null); }

	public ItemStack[] getArmorContents() { return Arrays.copyOfRange(slots, 36, 40); }

	public void setArmorContents(ItemStack[] items) { for (int i = 0; i < 4; i++) setItem(36 + i, i < items.length ? items[i] : null); }

	public ItemStack getHelmet() { return slots[39]; }

	public void setHelmet(ItemStack helmet) { setItem(39, helmet); }

	/** A horse's saddle slot is its first. */
	public ItemStack getSaddle() { return slots[0]; }

	public void setSaddle(ItemStack saddle) { setItem(0, saddle); }

	/** Air for an empty hand, null for an empty armor slot; BODY and SADDLE are no player slots. */
	public ItemStack getItem(EquipmentSlot slot) {
		return switch (slot) {
			case HAND -> getItemInMainHand();
			case OFF_HAND -> getItemInOffHand();
			case BODY, SADDLE -> throw new IllegalArgumentException("Could not get slot " + slot + " - not a player slot");
			default -> slots[36 + slot.ordinal() - EquipmentSlot.FEET.ordinal()];
		};
	}

	public void setItem(EquipmentSlot slot, ItemStack item) {
		setItem(switch (slot) {
			case HAND -> 0;
			case OFF_HAND -> 40;
			default -> 36 + slot.ordinal() - EquipmentSlot.FEET.ordinal();
		}, item);
	}

	private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(org.bukkit.Material.AIR) : item; }
}
