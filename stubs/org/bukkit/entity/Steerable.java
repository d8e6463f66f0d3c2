// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Steerable extends Animals {
	boolean hasSaddle();

	void setSaddle(boolean saddled);
}
