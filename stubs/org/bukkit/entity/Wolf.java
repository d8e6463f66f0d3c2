// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Wolf extends Tameable {
	Variant getVariant();

	void setVariant(Variant variant);

	enum Variant { STRIPED }
}
