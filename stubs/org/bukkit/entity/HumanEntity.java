// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.GameMode;

/**
 * Not an InventoryHolder here, unlike Bukkit's HumanEntity.
 */
public interface HumanEntity extends LivingEntity, AnimalTamer, org.bukkit.command.CommandSender {
	GameMode getGameMode();

	void setGameMode(GameMode mode);

	org.bukkit.inventory.PlayerInventory getInventory();

	org.bukkit.inventory.InventoryView getOpenInventory();

	org.bukkit.inventory.InventoryView openInventory(org.bukkit.inventory.Inventory inventory);

	void closeInventory();

	Item dropItem(int slot);

	int getFoodLevel();

	void setFoodLevel(int level);
}
