/*
 * Custom case-opening rule for two named players on their first opening: it asks for relative slot
 * 1 to hold a Titan holo sticker and inherits the default winning transform, so the won item stays
 * as it is. Each supplier call builds a fresh single PAPER stack with a display name and a custom
 * item model.
 */
package net.alrino.plugin.pendulumchaos.events.customcaseopening;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HoloCaseOpening1 implements OpenACaseCustomRule
{
	private final static List<String> TARGET_USERNAMES = List.of("SampleUserA", "SampleUserB");
	
	@Override
	public boolean matches(Player player, int caseOpeningNumber)
	{
		return TARGET_USERNAMES.contains(player.getName()) && caseOpeningNumber == 1;
	}
	
	@Override
	public Map<Integer, Supplier<ItemStack>> getRelativeSlotItems()
	{
		return Map.of(1, HoloCaseOpening1::titanHoloSticker);
	}
	
	private static ItemStack titanHoloSticker()
	{
		var itemStack = new ItemStack(Material.PAPER, 1);
		var meta = itemStack.getItemMeta();
		meta.displayName(Component.text("Sticker | Titan (Holo) | Katowice 2014"));
		meta.setItemModel(NamespacedKey.fromString("pendulumchaos:titan_holo"));
		itemStack.setItemMeta(meta);
		return itemStack;
	}
}
