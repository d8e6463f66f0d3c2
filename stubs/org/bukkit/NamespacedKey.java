// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

import java.util.Locale;

public final class NamespacedKey {
	private final String namespace;
	private final String key;

	public NamespacedKey(String namespace, String key) {
		this.namespace = namespace.toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public NamespacedKey(org.bukkit.plugin.Plugin plugin, String key) {
		this(plugin.getName(), key);
	}

	/** "namespace:key", or "key" in the minecraft namespace; null when it is not of that form. */
	public static NamespacedKey fromString(String string) {
		String[] parts = string.split(":", -1);
		if (parts.length > 2 || parts[parts.length - 1].isEmpty()) return null;
		return parts.length == 2 ? new NamespacedKey(parts[0].isEmpty() ? "minecraft" : parts[0], parts[1]) : minecraft(parts[0]);
	}

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft", key);
	}

	public String getKey() { return key; }

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey other && namespace.equals(other.namespace) && key.equals(other.key);
	}

	@Override
	public int hashCode() { return toString().hashCode(); }

	@Override
	public String toString() { return namespace + ":" + key; }
}
