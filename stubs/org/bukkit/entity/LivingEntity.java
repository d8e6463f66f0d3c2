// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.attribute.Attributable;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Health and damage methods are declared here, while Bukkit's LivingEntity gets them from
 * Damageable, which this stub lacks.
 */
public interface LivingEntity extends Entity, Attributable, org.bukkit.projectiles.ProjectileSource {
	Location getEyeLocation();

	double getHealth();

	void setHealth(double health);

	void heal(double amount);

	double getAbsorptionAmount();

	void damage(double amount);

	void setNoDamageTicks(int ticks);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	PotionEffect getPotionEffect(PotionEffectType type);

	boolean hasPotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	void setAI(boolean ai);

	EntityEquipment getEquipment();

	boolean setLeashHolder(Entity holder);

	Entity getLeashHolder();

	void setBodyYaw(float yaw);
}
