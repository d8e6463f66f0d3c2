// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface InventoryView {
	Inventory getTopInventory();

	Inventory getBottomInventory();

	HumanEntity getPlayer();
}
