// Stand-in (not Paper): only the members this project calls.
package io.papermc.paper.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityEvent;

/** Fired when a living entity other than a player moves; from and to are not kept (nothing here reads them). */
public class EntityMoveEvent extends EntityEvent {
	public EntityMoveEvent(LivingEntity entity, Location from, Location to) {
		super(entity);
	}

	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }
}
