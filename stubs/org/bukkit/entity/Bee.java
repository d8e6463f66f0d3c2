// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Bee extends Animals {
	int getAnger();

	void setAnger(int anger);
}
