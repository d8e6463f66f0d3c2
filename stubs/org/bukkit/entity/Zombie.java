// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Zombie extends Monster, Ageable {}
