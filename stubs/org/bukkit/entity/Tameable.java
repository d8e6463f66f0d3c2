// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

public interface Tameable extends Animals {
	boolean isTamed();

	void setTamed(boolean tame);

	AnimalTamer getOwner();

	void setOwner(AnimalTamer tamer);
}
