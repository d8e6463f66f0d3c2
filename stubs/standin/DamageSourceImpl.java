// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;

/** What caused some damage; null for damage nobody caused. */
public class DamageSourceImpl {
	private final Entity causingEntity;

	private DamageSourceImpl(Entity causingEntity) { this.causingEntity = causingEntity; }

	public static DamageSource of(Entity causingEntity) { return Backed.of(DamageSource.class, new DamageSourceImpl(causingEntity)); }

	public Entity getCausingEntity() { return causingEntity; }
}
