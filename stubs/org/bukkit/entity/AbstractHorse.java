// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.inventory.AbstractHorseInventory;
import org.bukkit.inventory.InventoryHolder;

public interface AbstractHorse extends Vehicle, InventoryHolder, Tameable {
	@Override
	AbstractHorseInventory getInventory();
}
