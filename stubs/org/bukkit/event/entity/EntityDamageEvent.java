// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

import standin.DamageSourceImpl;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	private final DamageCause cause;
	private final DamageSource damageSource;
	private double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this(damagee, cause, DamageSourceImpl.of(null), damage);
	}

	public EntityDamageEvent(Entity damagee, DamageCause cause, DamageSource damageSource, double damage) {
		super(damagee);
		this.cause = cause;
		this.damageSource = damageSource;
		this.damage = damage;
	}

	public DamageSource getDamageSource() { return damageSource; }

	public DamageCause getCause() { return cause; }

	public double getDamage() { return damage; }

	/**
	 * Only the stored value changes here, while Bukkit's setDamage also rescales the other damage
	 * modifiers.
	 */
	public void setDamage(double damage) { this.damage = damage; }

	/** No armour or effects reduce damage in the stand-in. */
	public double getFinalDamage() { return damage; }

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }

	public enum DamageCause { ENTITY_ATTACK, ENTITY_EXPLOSION, FALL, LIGHTNING, PROJECTILE, SUFFOCATION }
}
