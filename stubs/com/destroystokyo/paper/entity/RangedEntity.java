// Stand-in (not Paper): only the members this project calls.
package com.destroystokyo.paper.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public interface RangedEntity extends Mob {
	void rangedAttack(LivingEntity target, float charge);
}
