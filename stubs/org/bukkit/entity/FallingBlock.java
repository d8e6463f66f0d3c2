// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public interface FallingBlock extends Entity {
	BlockData getBlockData();

	void setBlockData(BlockData data);

	void setHurtEntities(boolean hurtEntities);

	void setDropItem(boolean drop);

	void setDamagePerBlock(float damage);

	void setMaxDamage(int damage);
}
