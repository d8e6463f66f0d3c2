package net.alrino.plugin.pendulumchaos.events.utlity;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * Direction helpers for events.
 */
public final class EventVectorUtilities
{
	private EventVectorUtilities() {}
	
	/**
	 * A new unit vector in the direction the entity looks; callers may change it.
	 */
	public static Vector fromEntityFacing(Entity entity)
	{
		return entity.getLocation().getDirection();
	}
	
	/**
	 * A new unit vector in a random direction, evenly spread over the sphere.
	 */
	public static Vector getRandomSpatial()
	{
		ThreadLocalRandom random = ThreadLocalRandom.current();
		double y = random.nextDouble(-1, 1);
		double angle = random.nextDouble(0, 2 * Math.PI);
		double radius = Math.sqrt(1 - y * y);
		return new Vector(radius * Math.cos(angle), y, radius * Math.sin(angle));
	}
	
	/**
	 * The Minecraft yaw in degrees of the direction: 0 looks along +Z, 90 along -X.
	 */
	public static float getYaw(Vector direction)
	{
		return (float) Math.toDegrees(Math.atan2(-direction.getX(), direction.getZ()));
	}
}
