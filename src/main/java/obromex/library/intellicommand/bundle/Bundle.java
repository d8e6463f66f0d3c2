package obromex.library.intellicommand.bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Values that command methods can be given, by key. Adding a key again replaces the entry.
 */
public class Bundle {
	
	private final Map<String, BundleEntry> entries = new HashMap<>();
	
	public Optional<BundleEntry> get(final String key) {
		return Optional.ofNullable(entries.get(key));
	}
	
	public void add(final BundleEntry entry) {
		entries.put(entry.getKey(), entry);
	}
	
}
