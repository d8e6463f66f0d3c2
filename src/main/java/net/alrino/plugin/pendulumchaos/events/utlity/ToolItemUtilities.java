/*
 * Reads a tool's type from the suffix of its material name and its tier from the prefix, then
 * upgrades it by moving the tier index and rebuilding the name; e.g. IRON_PICKAXE with levels 1
 * goes from ordinal 3 to 4, giving DIAMOND_PICKAXE.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import obromex.library.commons.misc.Ender;

import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ToolItemUtilities
{
	// ToolType is the suffix of the material name
	public static Optional<ToolType> getToolType(Material material)
	{
		for(var toolType : ToolType.values())
		{
			if(material.toString().endsWith("_" + toolType.toString()))
			{
				return Optional.of(toolType);
			}
		}
		return Optional.empty();
	}
	
	// ToolTier is the prefix of the material name
	public static Optional<ToolTier> getToolTier(Material material)
	{
		for(var toolTier : ToolTier.values())
		{
			if(material.toString().startsWith(toolTier.toString() + "_"))
			{
				return Optional.of(toolTier);
			}
		}
		return Optional.empty();
	}
	
	public static ItemStack upgrade(ItemStack itemStack, int levels)
	{
		if(itemStack == null)
		{
			return null;
		}
		final var oldMaterial = itemStack.getType();
		final var newMaterial = upgrade(oldMaterial, levels);
		if(oldMaterial == newMaterial)
		{
			return itemStack;
		}
		// A changed material yields a fresh stack built from the material alone, so the original
		// amount and meta are not carried over.
		return new ItemStack(newMaterial);
	}
	
	public static Material upgrade(Material material, int levels)
	{
		final var toolType = getToolType(material).orElse(null);
		if(toolType == null)
		{
			return material;
		}
		final var oldTier = getToolTier(material).orElse(null);
		if(oldTier == null)
		{
			// A type suffix without any listed tier prefix returns null instead of the input
			// material.
			return null;
		}
		final var newTier = oldTier.upgrade(levels);
		if(oldTier == newTier)
		{
			// An unchanged tier returns the original material, so the ItemStack overload hands
			// back the same stack.
			return material;
		}
		return Material.valueOf(newTier + "_" + toolType);
	}
	
	public enum ToolType
	{
		SHOVEL, PICKAXE, AXE, HOE, SWORD;
	}
	
	public enum ToolTier // order important, first is weakest
	{
		WOODEN, STONE, GOLDEN, IRON, DIAMOND, NETHERITE;
		
		/**
		 * values() clones the array on every call, so it is read once here.
		 */
		private static ToolTier[] values = values(); // cached list of tiers
		
		public ToolTier upgrade(int levels)
		{
			final int newIndex = Ender.math.clamp(this.ordinal() + levels, 0, values.length - 1);
			return values[newIndex];
		}
	}
}
