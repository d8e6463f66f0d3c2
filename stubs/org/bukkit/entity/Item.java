// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();

	void setItemStack(ItemStack stack);

	java.util.UUID getThrower();

	void setThrower(java.util.UUID uuid);
}
