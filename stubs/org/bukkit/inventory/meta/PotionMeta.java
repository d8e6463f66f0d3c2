// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionType;

public interface PotionMeta extends ItemMeta {
	void setBasePotionType(PotionType type);
}
