// Stand-in (not Paper): only the members this project calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	Material getType();

	void setType(Material type);

	void setType(Material type, boolean applyPhysics);

	boolean breakNaturally();

	BlockData getBlockData();

	BlockState getState();

	boolean isSolid();

	boolean isEmpty();

	boolean isPassable();

	boolean isLiquid();

	org.bukkit.util.BoundingBox getBoundingBox();

	void setBlockData(BlockData data, boolean applyPhysics);

	Block getRelative(int modX, int modY, int modZ);

	Block getRelative(BlockFace face);

	Block getRelative(BlockFace face, int distance);
}
