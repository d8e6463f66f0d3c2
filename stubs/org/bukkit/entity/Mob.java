// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Mob extends LivingEntity {
	void setTarget(LivingEntity target);

	LivingEntity getTarget();

	void setAggressive(boolean aggressive);

	boolean isAggressive();
}
