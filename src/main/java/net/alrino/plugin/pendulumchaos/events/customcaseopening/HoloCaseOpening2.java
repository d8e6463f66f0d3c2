/*
 * Custom case-opening rule for the same two players on their second opening: relative slot 0 gets
 * the Titan holo sticker, but the winning transform swaps whatever was won for a separate sticker
 * stack with its own name and item model. Both items are rebuilt as new single PAPER stacks on
 * every call.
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

public class HoloCaseOpening2 implements OpenACaseCustomRule
{
	private final static List<String> TARGET_USERNAMES = List.of("SampleUserA", "SampleUserB");
	
	@Override
	public boolean matches(Player player, int caseOpeningNumber)
	{
		return TARGET_USERNAMES.contains(player.getName()) && caseOpeningNumber == 2;
	}
	
	@Override
	public Map<Integer, Supplier<ItemStack>> getRelativeSlotItems()
	{
		return Map.of(0, HoloCaseOpening2::titanHoloSticker);
	}
	
	@Override
	public ItemStack winningTransform(ItemStack itemStack)
	{
		var newItemStack = new ItemStack(Material.PAPER, 1);
		var meta = newItemStack.getItemMeta();
		meta.displayName(Component.text("Sticker | Ninjas in Pyjamas | Katowice 2014"));
		meta.setItemModel(NamespacedKey.fromString("pendulumchaos:nip_paper"));
		newItemStack.setItemMeta(meta);
		return newItemStack;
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
