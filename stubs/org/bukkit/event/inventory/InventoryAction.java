// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.inventory;

public enum InventoryAction {
	COLLECT_TO_CURSOR, DROP_ALL_SLOT, DROP_ONE_SLOT, MOVE_TO_OTHER_INVENTORY, PICKUP_ALL, PICKUP_HALF, PICKUP_ONE, PICKUP_SOME
}
