// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory extends Iterable<ItemStack> {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	void clear();

	void clear(int index);

	boolean contains(org.bukkit.Material material);

	void remove(org.bukkit.Material material);

	InventoryHolder getHolder();

	ItemStack[] getContents();
}
