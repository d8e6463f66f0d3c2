// Stand-in (not Paper): only the members this project calls.
package org.bukkit.projectiles;

public interface ProjectileSource {}
