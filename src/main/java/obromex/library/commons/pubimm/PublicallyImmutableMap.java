/*
 * Wraps a HashMap made by createCollection and hands out read-only access. The getters return
 * unmodifiable views, and the stream methods stream the map's own entry, key and value sets.
 */
package obromex.library.commons.pubimm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class PublicallyImmutableMap<K, V> extends PublicallyImmutableObject<Map<K, V>, Map.Entry<K, V>> {
	
	private static final long serialVersionUID = -5779247952931020496L;
	
	@Override
	protected Map<K, V> createCollection() {
		return new HashMap<>();
	}
	
	@Override
	public Map<K, V> getAll() {
		// The view reflects later changes to the backing map but rejects writes made through it.
		return Collections.unmodifiableMap(elements);
	}
	
	public Set<K> getAllKeys() {
		return Collections.unmodifiableSet(elements.keySet());
	}
	
	public Collection<V> getAllValues() {
		return Collections.unmodifiableCollection(elements.values());
	}
	
	@Override
	public Stream<Map.Entry<K, V>> stream() {
		// Order follows the HashMap and is unspecified, as it is for streamKeys and streamValues.
		return elements.entrySet().stream();
	}
	
	public Stream<K> streamKeys() {
		return elements.keySet().stream();
	}
	
	public Stream<V> streamValues() {
		return elements.values().stream();
	}
	
}
