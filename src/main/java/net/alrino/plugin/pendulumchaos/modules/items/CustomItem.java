/*
 * Defines custom item kinds built on a base material with an optional item model and display name.
 * createItem tags each stack's persistent data under a plugin-namespaced key with the constant's
 * name, and isItem recognizes a stack by its material and that tag, so both calls need the same
 * plugin.
 */
package net.alrino.plugin.pendulumchaos.modules.items;

import static net.kyori.adventure.text.Component.text;

import lombok.RequiredArgsConstructor;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

@RequiredArgsConstructor
public enum CustomItem {
	GRAVITY_GUN(Material.PAPER, NamespacedKey.fromString("pendulumchaos:gravity_gun"), text("Gravity Gun")),
	DIMA(Material.PAPER, NamespacedKey.fromString("pendulumchaos:dima"), text("Dima")),
	TITAN_HOLO(Material.PAPER, NamespacedKey.fromString("pendulumchaos:titan_holo"), text("Sticker | Titan (Holo) | Katowice 2014")),
	NIP_PAPER(Material.PAPER, NamespacedKey.fromString("pendulumchaos:nip_paper"), text("Sticker | Ninjas in Pyjamas | Katowice 2014"));


	private static final String PDC_KEY = "custom_item_id";


	private final Material material;
	private final NamespacedKey itemModel;
	private final Component name;


	public ItemStack createItem(final Plugin plugin, final int amount) {
		// An amount below 1 becomes 1, so 0 or -3 yields a single item.
		final ItemStack itemStack = new ItemStack(this.material, Math.max(1, amount));
		final ItemMeta meta = itemStack.getItemMeta();
		// Without meta the stack is returned untagged, and isItem will later reject it.
		if (meta == null)
			return itemStack;

		final NamespacedKey key = new NamespacedKey(plugin, PDC_KEY);
		// The enum constant name, such as "DIMA", is stored rather than the display text, so
		// changing a display name keeps old stacks recognized while renaming a constant does not.
		meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, this.name());
		if (this.itemModel != null)
			meta.setItemModel(this.itemModel);

		if (this.name != null)
			meta.customName(this.name);

		itemStack.setItemMeta(meta);
		return itemStack;
	}

	public boolean isItem(final Plugin plugin, final ItemStack itemStack) {
		// A stack of another material fails here even if it carries a matching tag.
		if (itemStack == null || itemStack.getType() != this.material)
			return false;

		final ItemMeta meta = itemStack.getItemMeta();
		if (meta == null)
			return false;

		final NamespacedKey key = new NamespacedKey(plugin, PDC_KEY);
		final String value = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
		return this.name().equals(value);
	}

}
