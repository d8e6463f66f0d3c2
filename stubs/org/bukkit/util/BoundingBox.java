// Stand-in (not Paper): only the members this project calls.
package org.bukkit.util;

public class BoundingBox implements Cloneable {
	private double minX, minY, minZ, maxX, maxY, maxZ;

	public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public double getMinX() { return minX; }

	public double getMinY() { return minY; }

	public double getMinZ() { return minZ; }

	public double getMaxX() { return maxX; }

	public double getMaxY() { return maxY; }

	public double getMaxZ() { return maxZ; }

	/**
	 * Negative amounts can leave a minimum above its maximum here, while Bukkit centres a box that
	 * would shrink below zero size.
	 */
	public BoundingBox expand(double x, double y, double z) {
		minX -= x;
		minY -= y;
		minZ -= z;
		maxX += x;
		maxY += y;
		maxZ += z;
		return this;
	}

	public BoundingBox expand(double expansion) { return expand(expansion, expansion, expansion); }

	/** Grows the side the vector points to by its length along each axis. */
	public BoundingBox expandDirectional(Vector direction) {
		if (direction.getX() < 0) minX += direction.getX(); else maxX += direction.getX();
		if (direction.getY() < 0) minY += direction.getY(); else maxY += direction.getY();
		if (direction.getZ() < 0) minZ += direction.getZ(); else maxZ += direction.getZ();
		return this;
	}

	public BoundingBox shift(double x, double y, double z) {
		minX += x;
		maxX += x;
		minY += y;
		maxY += y;
		minZ += z;
		maxZ += z;
		return this;
	}

	public boolean overlaps(BoundingBox o) {
		return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
	}

	@Override
	public BoundingBox clone() {
		try {
			return (BoundingBox) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() { return "BoundingBox{" + minX + "," + minY + "," + minZ + " " + maxX + "," + maxY + "," + maxZ + "}"; }
}
