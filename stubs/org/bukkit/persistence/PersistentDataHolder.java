// Stand-in (not Paper): only the members this project calls.
package org.bukkit.persistence;

public interface PersistentDataHolder {
	PersistentDataContainer getPersistentDataContainer();
}
