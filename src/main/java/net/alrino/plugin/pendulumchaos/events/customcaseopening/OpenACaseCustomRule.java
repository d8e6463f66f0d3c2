package net.alrino.plugin.pendulumchaos.events.customcaseopening;

import java.util.Map;
import java.util.function.Supplier;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A scripted outcome for a player's nth case opening.
 */
public interface OpenACaseCustomRule
{
	boolean matches(Player player, int caseOpeningNumber);
	
	/**
	 * each entry defines that for the given relative slot, the given item should be set
	 * 
	 * @return map of what item be replaced for given relative slot
	 */
	Map<Integer, Supplier<ItemStack>> getRelativeSlotItems();
	
	/**
	 * By default the prize is returned unchanged.
	 */
	default ItemStack winningTransform(ItemStack itemStack)
	{
		return itemStack;
	}
}
