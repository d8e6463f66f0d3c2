// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's Entity, this one does not extend CommandSender, so an entity here is a sender
 * through HumanEntity, not by itself.
 */
public interface Entity {
	UUID getUniqueId();

	EntityType getType();

	String getName();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	boolean teleport(Location location, org.bukkit.event.player.PlayerTeleportEvent.TeleportCause cause);

	boolean isOnGround();

	float getYaw();

	List<Entity> getPassengers();

	boolean addPassenger(Entity passenger);

	boolean removePassenger(Entity passenger);

	boolean eject();

	boolean leaveVehicle();

	Entity getVehicle();

	org.bukkit.util.BoundingBox getBoundingBox();

	Vector getVelocity();

	void setVelocity(Vector velocity);

	void setGravity(boolean gravity);

	boolean isValid();

	boolean isDead();

	void remove();

	boolean isInvulnerable();

	void setInvulnerable(boolean invulnerable);

	void setFallDistance(float distance);

	float getFallDistance();

	int getFireTicks();

	void setFireTicks(int ticks);

	Component customName();

	void customName(Component name);

	void setCustomNameVisible(boolean visible);

	java.util.List<Entity> getNearbyEntities(double x, double y, double z);
}
