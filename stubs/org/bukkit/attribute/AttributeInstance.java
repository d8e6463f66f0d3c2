// Stand-in (not Paper): only the members this project calls.
package org.bukkit.attribute;

public interface AttributeInstance {
	double getBaseValue();

	void setBaseValue(double value);

	double getValue();

	void addTransientModifier(AttributeModifier modifier);

	void removeModifier(org.bukkit.NamespacedKey key);
}
