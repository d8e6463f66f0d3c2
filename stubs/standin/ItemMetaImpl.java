// Stand-in (not Paper): the in-memory state behind the stand-in server's item meta.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ItemMetaImpl {
	private final Map<NamespacedKey, Object> data = new HashMap<>();
	private Component customName;
	private Component displayName;
	private List<Component> lore;
	private NamespacedKey itemModel;
	private final Map<Enchantment, Integer> enchants = new HashMap<>();
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	/** The meta for an item of that material: the meta interfaces it has. */
	public static ItemMeta create(Material type) {
		if (type == Material.POTION) return Backed.of(PotionMeta.class, new ItemMetaImpl());
		if (type == Material.FILLED_MAP) return Backed.of(org.bukkit.inventory.meta.MapMeta.class, new ItemMetaImpl());
		if (type.name().startsWith("LEATHER_")) return Backed.of(LeatherArmorMeta.class, new ItemMetaImpl());
		return Backed.of(ItemMeta.class, new ItemMetaImpl());
	}

	public static ItemMeta copy(ItemMeta meta) {
		ItemMetaImpl from = Backed.state(meta);
		ItemMetaImpl to = new ItemMetaImpl();
		to.data.putAll(from.data);
		to.customName = from.customName;
		to.displayName = from.displayName;
		to.lore = from.lore == null ? null : new ArrayList<>(from.lore);
		to.itemModel = from.itemModel;
		to.enchants.putAll(from.enchants);
		to.flags.addAll(from.flags);
		return Backed.copy(meta, to);
	}

	public static ItemMetaImpl state(ItemMeta meta) { return meta == null ? null : Backed.state(meta); }

	public PersistentDataContainer getPersistentDataContainer() {
		return Backed.of(PersistentDataContainer.class, new Container());
	}

	public Component customName() { return customName; }

	public void customName(Component name) { this.customName = name; }

	public Component displayName() { return displayName; }

	public void displayName(Component name) { this.displayName = name; }

	public List<Component> lore() { return lore == null ? null : List.copyOf(lore); }

	public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

	public void setItemModel(NamespacedKey model) { this.itemModel = model; }

	public NamespacedKey getItemModel() { return itemModel; }

	public void addItemFlags(ItemFlag... flags) { this.flags.addAll(List.of(flags)); }

	public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// The level is stored whatever ignoreLevelRestriction is, while the server refuses a level
		// outside the enchantment's range unless it is true.
		return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
	}

	public boolean hasEnchant(Enchantment enchantment) { return enchants.containsKey(enchantment); }

	/** The enchantments and their levels. */
	public Map<Enchantment, Integer> enchants() { return enchants; }

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMetaImpl m && data.equals(m.data) && Objects.equals(customName, m.customName)
				&& Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && Objects.equals(itemModel, m.itemModel)
				&& enchants.equals(m.enchants) && flags.equals(m.flags);
	}

	@Override
	public int hashCode() { return Objects.hash(data, customName, displayName, lore, itemModel, enchants); }

	private class Container {
		/**
		 * Stores the value itself without turning it into the type's primitive form, unlike the
		 * server, which saves the primitive.
		 */
		public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }

		public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
			Object value = data.get(key);
			// A stored value of another type gives null here, where the server throws
			// IllegalArgumentException.
			return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
		}

		public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return get(key, type) != null; }

		public boolean has(NamespacedKey key) { return data.containsKey(key); }

		public void remove(NamespacedKey key) { data.remove(key); }
	}
}
