// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	UUID getUniqueId();

	EntityType getType();

	String getName();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	Vector getVelocity();

	void setVelocity(Vector velocity);

	boolean isValid();

	boolean isDead();

	void remove();

	boolean isInvulnerable();

	void setInvulnerable(boolean invulnerable);

	Component customName();

	void customName(Component name);

	void setCustomNameVisible(boolean visible);
}
