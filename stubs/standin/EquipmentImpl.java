// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** What a mob wears and holds, by slot. */
public class EquipmentImpl {
	private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

	public ItemStack getItem(EquipmentSlot slot) { return items.get(slot); }

	public void setItem(EquipmentSlot slot, ItemStack item) { items.put(slot, item); }

	/** Nothing drops in the stand-in, so the chance is not kept. */
	public void setDropChance(EquipmentSlot slot, float chance) {}

	public ItemStack getHelmet() { return getItem(EquipmentSlot.HEAD); }

	public void setHelmet(ItemStack item) { setItem(EquipmentSlot.HEAD, item); }

	public void setChestplate(ItemStack item) { setItem(EquipmentSlot.CHEST, item); }

	public void setLeggings(ItemStack item) { setItem(EquipmentSlot.LEGS, item); }

	public void setBoots(ItemStack item) { setItem(EquipmentSlot.FEET, item); }
}
