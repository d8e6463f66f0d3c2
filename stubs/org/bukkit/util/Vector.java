// Stand-in (not Paper): only the members this project calls.
package org.bukkit.util;

import java.util.Objects;


public class Vector implements Cloneable {
	protected double x;
	protected double y;
	protected double z;

	public Vector() {}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	public Vector setY(double y) { this.y = y; return this; }

	public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }

	public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }

	public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }

	public Vector multiply(int m) { return multiply((double) m); }

	public double lengthSquared() { return x * x + y * y + z * z; }

	public double length() { return Math.sqrt(lengthSquared()); }

	public Vector normalize() { return multiply(1 / length()); }

	public double distance(Vector v) { return clone().subtract(v).length(); }

	public Vector rotateAroundY(double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double nx = cos * x + sin * z;
		double nz = -sin * x + cos * z;
		x = nx; z = nz;
		return this;
	}

	@Override
	public Vector clone() {
		try {
			return (Vector) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Compares coordinates exactly, while Bukkit counts values within a small epsilon as equal.
	 */
	@Override
	public boolean equals(Object o) { return o instanceof Vector v && x == v.x && y == v.y && z == v.z; }

	@Override
	public int hashCode() { return Objects.hash(x, y, z); }

	@Override
	public String toString() { return x + "," + y + "," + z; }
}
