// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
