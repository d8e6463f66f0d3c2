// Stand-in (not Paper): only the members this project calls.
package org.bukkit.block;

public interface BlockState {
	Block getBlock();

	boolean update();

	boolean update(boolean force, boolean applyPhysics);
}
