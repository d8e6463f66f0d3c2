// Stand-in (not Paper): only the members this project calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
	Material getMaterial();
}
