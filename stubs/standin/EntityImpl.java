// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * Keeps an entity's location, velocity, riders and flags in memory; the stored velocity is never
 * applied, since tick does nothing, unlike the server, which moves entities by their velocity each
 * tick.
 */
public class EntityImpl extends Backed.Self {
	protected UUID uuid = UUID.randomUUID();
	private Class<? extends Entity> type;
	private Location location;
	private Vector velocity = new Vector();
	private boolean removed;
	protected boolean dead;
	private boolean invulnerable;
	private Component customName;
	private final List<Entity> passengers = new ArrayList<>();
	private Entity vehicle;

	public static EntityImpl of(Object entity) { return Backed.state(entity); }

	void init(Class<? extends Entity> type, Location location) {
		this.type = type;
		this.location = location;
	}

	public UUID getUniqueId() { return uuid; }

	public EntityType getType() { return EntityType.of(type); }

	public String getName() { return type.getSimpleName(); }

	public Location getLocation() { return location.clone(); }

	void setLocation(Location location) { this.location = location.clone(); }

	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location location) {
		ServerImpl.move(self, location);
		return true;
	}

	public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

	/**
	 * The cause is ignored here, while the server passes it to the player's teleport event.
	 */
	public boolean teleport(Location location, org.bukkit.event.player.PlayerTeleportEvent.TeleportCause cause) { return teleport(location); }

	public float getYaw() { return location.getYaw(); }

	/** Standing on a solid block: at a whole y just above it (no physics moves anything there). */
	public boolean isOnGround() {
		return location.getY() == Math.floor(location.getY()) && location.clone().add(0, -1, 0).getBlock().isSolid();
	}

	public List<Entity> getPassengers() { return List.copyOf(passengers); }

	/** The passenger leaves any vehicle it rides and now rides this one. */
	public boolean addPassenger(Entity passenger) {
		EntityImpl rider = of(passenger);
		if (rider == this || rider.vehicle == self) return false;
		if (rider.vehicle != null) of(rider.vehicle).removePassenger(passenger);
		passengers.add(passenger);
		rider.vehicle = self();
		return true;
	}

	public boolean removePassenger(Entity passenger) {
		if (!passengers.remove(passenger)) return false;
		of(passenger).vehicle = null;
		return true;
	}

	public boolean eject() {
		List<Entity> riders = List.copyOf(passengers);
		riders.forEach(this::removePassenger);
		return !riders.isEmpty();
	}

	public Entity getVehicle() { return vehicle; }

	public boolean leaveVehicle() { return vehicle != null && of(vehicle).removePassenger(self()); }

	/** A new box around the entity: 0.98 wide and high for a falling block, 0.6 wide and 1.8 high otherwise. */
	public BoundingBox getBoundingBox() {
		double half = type == FallingBlock.class ? 0.49 : 0.3;
		double height = type == FallingBlock.class ? 0.98 : 1.8;
		return new BoundingBox(location.getX() - half, location.getY(), location.getZ() - half,
				location.getX() + half, location.getY() + height, location.getZ() + half);
	}

	public Vector getVelocity() { return velocity.clone(); }

	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

	public boolean isValid() { return !removed && !dead; }

	public boolean isDead() { return dead; }

	public void remove() {
		removed = true;
		eject();
		if (vehicle != null) of(vehicle).removePassenger(self());
		WorldImpl.of(getWorld()).removeEntity(self());
	}

	/** The other entities in the box of those half-sizes around this one. */
	public java.util.List<Entity> getNearbyEntities(double x, double y, double z) {
		// Compares each entity's location with this one's location, where the server checks the
		// other entities' boxes against this entity's box grown by those sizes.
		return getWorld().getEntities().stream().filter(e -> e != self).filter(e -> {
			Location l = e.getLocation();
			return Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z;
		}).toList();
	}

	public boolean isInvulnerable() { return invulnerable; }

	public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

	public Component customName() { return customName; }

	public void customName(Component name) { this.customName = name; }

	/** Once a server tick. */
	void tick() {}

	@Override
	public String toString() { return getName() + "{" + uuid + "}"; }
}
