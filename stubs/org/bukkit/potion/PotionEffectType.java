// Stand-in (not Paper): only the members this project calls.
package org.bukkit.potion;

import org.bukkit.NamespacedKey;

public enum PotionEffectType {
	BLINDNESS, DARKNESS, FIRE_RESISTANCE, GLOWING, HASTE, HUNGER, INSTANT_HEALTH, INVISIBILITY, JUMP_BOOST, LEVITATION,
	MINING_FATIGUE, NAUSEA, NIGHT_VISION, POISON, REGENERATION, RESISTANCE, SLOWNESS, SLOW_FALLING, SPEED, STRENGTH,
	WATER_BREATHING, WEAKNESS;

	public PotionEffect createEffect(int duration, int amplifier) {
		return new PotionEffect(this, duration, amplifier);
	}

	public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase()); }
}
