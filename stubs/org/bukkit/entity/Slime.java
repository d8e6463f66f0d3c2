// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Slime extends Mob, Enemy {
	void setSize(int size);

	int getSize();
}
