// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInMainHand();

	ItemStack getItemInOffHand();

	void setItemInOffHand(ItemStack item);

	ItemStack[] getStorageContents();

	void setStorageContents(ItemStack[] items);

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);

	void setItem(EquipmentSlot slot, ItemStack item);
}
