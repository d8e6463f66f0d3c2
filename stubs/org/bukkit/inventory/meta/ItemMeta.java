// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder {
	Component customName();

	void customName(Component name);

	Component displayName();

	void displayName(Component name);

	List<Component> lore();

	void lore(List<? extends Component> lore);

	void setItemModel(NamespacedKey model);

	boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

	boolean hasEnchant(Enchantment enchantment);

	NamespacedKey getItemModel();

	void addItemFlags(ItemFlag... flags);

	boolean hasItemFlag(ItemFlag flag);
}
