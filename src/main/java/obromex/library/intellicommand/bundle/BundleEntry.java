/*
 * A keyed value for a Bundle, whose supply calls the supplier anew on every request instead of
 * keeping its result.
 */
package obromex.library.intellicommand.bundle;

import java.util.function.Supplier;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class BundleEntry {
	
	private final String key;
	private final Class<?> bundleClass;
	private final Supplier<?> supplier;
	
	public Object supply() {
		return supplier.get();
	}
	
}
