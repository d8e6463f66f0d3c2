// Stand-in (not Paper): only the members this project calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment BINDING_CURSE = of("binding_curse");
	public static final Enchantment KNOCKBACK = of("knockback");

	private static Enchantment of(String key) {
		return new Enchantment() {
			@Override
			public String toString() { return key; }
		};
	}
}
