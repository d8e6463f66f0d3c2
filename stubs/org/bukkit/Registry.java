// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.potion.PotionEffectType;

public interface Registry<T> {
	Registry<PotionEffectType> MOB_EFFECT = key -> Arrays.stream(PotionEffectType.values()).filter(t -> t.getKey().equals(key)).findFirst().orElse(null);

	/** The entry with that key, or null. */
	T get(NamespacedKey key);
}
