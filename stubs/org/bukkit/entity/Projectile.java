// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
	ProjectileSource getShooter();

	void setShooter(ProjectileSource source);
}
