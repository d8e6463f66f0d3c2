// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class EntityImpl extends Backed.Self {
	protected UUID uuid = UUID.randomUUID();
	private Class<? extends Entity> type;
	private Location location;
	private Vector velocity = new Vector();
	private boolean removed;
	protected boolean dead;
	private boolean invulnerable;
	private Component customName;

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

	public Vector getVelocity() { return velocity.clone(); }

	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

	public boolean isValid() { return !removed && !dead; }

	public boolean isDead() { return dead; }

	public void remove() {
		removed = true;
		WorldImpl.of(getWorld()).removeEntity(self());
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
