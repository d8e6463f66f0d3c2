// Stand-in (not Paper): only the members this project calls.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
	<P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

	<P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);

	<P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type);

	void remove(NamespacedKey key);

	boolean has(NamespacedKey key);
}
