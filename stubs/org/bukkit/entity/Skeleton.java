// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Skeleton extends Monster, com.destroystokyo.paper.entity.RangedEntity {}
