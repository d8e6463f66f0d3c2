// Stand-in (not Paper): only the members this project calls.
package org.bukkit.damage;

import org.bukkit.entity.Entity;

public interface DamageSource {
	Entity getCausingEntity();
}
