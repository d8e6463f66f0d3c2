/*
 * A fluent helper that adds entries to a single bundle. instance registers a fixed object under
 * its runtime class, getter registers a supplier, and build returns the same bundle.
 */
package obromex.library.intellicommand.bundle;

import java.util.Objects;
import java.util.function.Supplier;

public class BundleEntryBuilder {
	
	private final Bundle bundle;
	
	protected BundleEntryBuilder(final Bundle bundle) {
		this.bundle = Objects.requireNonNull(bundle, "bundle");
	}
	
	public Bundle build() {
		return bundle;
	}
	
	public <T> BundleEntryBuilder instance(final String key, final T object) {
		// Uses the object's runtime class, so a null object throws NullPointerException here. The
		// supplier returns that same object on every call.
		getter(key, (Class<T>) object.getClass(), () -> object);
		return this;
	}
	
	public <T> BundleEntryBuilder getter(final String key, final Class<T> bundleClass, final Supplier<T> supplier) {
		bundle.add(new BundleEntry(key, bundleClass, supplier));
		return this;
	}
	
}
