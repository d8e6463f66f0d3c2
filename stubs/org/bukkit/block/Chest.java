// Stand-in (not Paper): only the members this project calls.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/** A chest's state; its inventory is the double chest's when it is joined to a neighbour. */
public interface Chest extends BlockState, InventoryHolder {}
