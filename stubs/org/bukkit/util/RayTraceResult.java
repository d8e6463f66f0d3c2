// Stand-in (not Paper): only the members this project calls.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class RayTraceResult {
	private final Vector hitPosition;
	private final Block hitBlock;
	private final Entity hitEntity;

	public RayTraceResult(Vector hitPosition, Block hitBlock) { this(hitPosition, hitBlock, null); }

	public RayTraceResult(Vector hitPosition, Entity hitEntity) { this(hitPosition, null, hitEntity); }

	private RayTraceResult(Vector hitPosition, Block hitBlock, Entity hitEntity) {
		this.hitPosition = hitPosition.clone();
		this.hitBlock = hitBlock;
		this.hitEntity = hitEntity;
	}

	/** A copy of where the ray hit. */
	public Vector getHitPosition() { return hitPosition.clone(); }

	public Block getHitBlock() { return hitBlock; }

	public Entity getHitEntity() { return hitEntity; }
}
