// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public void setY(double y) { this.y = y; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	public float getYaw() { return yaw; }

	public float getPitch() { return pitch; }

	public void setYaw(float yaw) { this.yaw = yaw; }

	public void setPitch(float pitch) { this.pitch = pitch; }

	public Block getBlock() { return standin.WorldImpl.of(world).getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	/** The unit vector the yaw and pitch look along. */
	public Vector getDirection() {
		double rotX = Math.toRadians(yaw);
		double rotY = Math.toRadians(pitch);
		double xz = Math.cos(rotY);
		return new Vector(-xz * Math.sin(rotX), -Math.sin(rotY), xz * Math.cos(rotX));
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location add(Vector vector) { return add(vector.getX(), vector.getY(), vector.getZ()); }

	public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }

	public Location subtract(Vector vector) { return add(-vector.getX(), -vector.getY(), -vector.getZ()); }

	/**
	 * Worlds are not checked, unlike Bukkit, which throws when the two locations are in different
	 * worlds.
	 */
	public Location subtract(Location location) { return add(-location.x, -location.y, -location.z); }

	/**
	 * Worlds are not compared, while Bukkit throws IllegalArgumentException when either world is
	 * null or they differ.
	 */
	public double distanceSquared(Location o) {
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }

	public Vector toVector() { return new Vector(x, y, z); }

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		// Uses ==, so 0.0 equals -0.0 and NaN never matches, whereas Bukkit compares bit patterns.
		return o instanceof Location l && Objects.equals(world, l.world) && x == l.x && y == l.y && z == l.z
				&& yaw == l.yaw && pitch == l.pitch;
	}

	@Override
	public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}
}
