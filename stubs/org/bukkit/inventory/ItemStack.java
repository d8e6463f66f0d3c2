// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ItemMetaImpl;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }

	public void setType(Material type) { this.type = type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	public ItemStack subtract(int amount) {
		setAmount(this.amount - amount);
		return this;
	}

	public ItemStack subtract() { return subtract(1); }

	/** A copy of the item's meta; null for air. */
	public ItemMeta getItemMeta() {
		if (type == null || type.isAir()) return null;
		return meta == null ? ItemMetaImpl.create(type) : ItemMetaImpl.copy(meta);
	}

	/**
	 * Always returns true here, while Bukkit returns false and leaves the item unchanged when the
	 * meta does not fit its type.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : ItemMetaImpl.copy(meta);
		return true;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		ItemMeta meta = getItemMeta();
		meta.addEnchant(enchantment, level, false);
		setItemMeta(meta);
	}

	public boolean isEmpty() { return type == null || type.isAir() || amount <= 0; }

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && Objects.equals(ItemMetaImpl.state(meta), ItemMetaImpl.state(other.meta));
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack clone = (ItemStack) super.clone();
			clone.meta = meta == null ? null : ItemMetaImpl.copy(meta);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) { return o instanceof ItemStack i && isSimilar(i) && amount == i.amount; }

	/**
	 * Leaves the meta out, unlike Bukkit's hash.
	 */
	@Override
	public int hashCode() { return Objects.hash(type, amount); }

	@Override
	public String toString() { return "ItemStack{" + type + " x " + amount + "}"; }
}
