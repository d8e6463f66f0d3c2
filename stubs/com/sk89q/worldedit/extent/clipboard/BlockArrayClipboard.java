// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.extent.clipboard;

import java.util.List;

import com.sk89q.worldedit.math.BlockVector3;

/** Block states indexed x + z * width + y * width * length from the minimum point. */
public class BlockArrayClipboard implements Clipboard {
	private final BlockVector3 origin;
	private final BlockVector3 minimum;
	private final BlockVector3 dimensions;
	private final String[] blocks;
	private final List<Entity> entities;

	public BlockArrayClipboard(BlockVector3 origin, BlockVector3 minimum, BlockVector3 dimensions, String[] blocks, List<Entity> entities) {
		this.origin = origin;
		this.minimum = minimum;
		this.dimensions = dimensions;
		this.blocks = blocks;
		this.entities = entities;
	}

	@Override
	public BlockVector3 getOrigin() { return origin; }

	@Override
	public BlockVector3 getMinimumPoint() { return minimum; }

	@Override
	public BlockVector3 getDimensions() { return dimensions; }

	@Override
	public String getBlock(BlockVector3 position) {
		// No bounds check here: a position outside the box throws or reads another cell, whereas
		// WorldEdit's clipboard returns air there.
		BlockVector3 p = position.subtract(minimum);
		return blocks[p.x() + p.z() * dimensions.x() + p.y() * dimensions.x() * dimensions.z()];
	}

	@Override
	public List<Entity> getEntities() { return entities; }
}
