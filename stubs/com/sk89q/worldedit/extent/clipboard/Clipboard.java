// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.extent.clipboard;

import java.util.List;

import com.sk89q.worldedit.math.BlockVector3;

public interface Clipboard {
	/** The point that is pasted at the paste position. */
	BlockVector3 getOrigin();

	BlockVector3 getMinimumPoint();

	BlockVector3 getDimensions();

	/** The block state at a position (in the clipboard's coordinates), e.g. "minecraft:stone". */
	String getBlock(BlockVector3 position);

	List<Entity> getEntities();

	/** An entity of a type id at a position in the clipboard's coordinates. */
	record Entity(String id, double x, double y, double z, float yaw, float pitch) {}
}
