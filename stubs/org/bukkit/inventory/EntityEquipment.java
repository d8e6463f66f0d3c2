// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

public interface EntityEquipment {
	void setHelmet(ItemStack helmet);

	ItemStack getHelmet();

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);

	ItemStack getItem(EquipmentSlot slot);

	void setItem(EquipmentSlot slot, ItemStack item);

	void setDropChance(EquipmentSlot slot, float chance);
}
