// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

public interface AbstractHorseInventory extends Inventory {
	ItemStack getSaddle();

	void setSaddle(ItemStack saddle);
}
