// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	int getHeldItemSlot();

	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);

	ItemStack getItemInOffHand();

	void setItemInOffHand(ItemStack item);

	ItemStack[] getStorageContents();

	void setStorageContents(ItemStack[] items);

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);

	ItemStack getItem(EquipmentSlot slot);

	void setItem(EquipmentSlot slot, ItemStack item);
}
