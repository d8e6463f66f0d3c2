// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

import standin.DamageSourceImpl;

public class EntityDeathEvent extends EntityEvent {
	private final DamageSource damageSource;
	private final List<ItemStack> drops;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) {
		this(entity, DamageSourceImpl.of(null), drops);
	}

	public EntityDeathEvent(LivingEntity entity, DamageSource damageSource, List<ItemStack> drops) {
		super(entity);
		this.damageSource = damageSource;
		// The list is copied, so the caller's list is not shared, unlike Bukkit, which keeps the
		// given list.
		this.drops = new ArrayList<>(drops);
	}

	public DamageSource getDamageSource() { return damageSource; }

	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }

	public List<ItemStack> getDrops() { return drops; }
}
