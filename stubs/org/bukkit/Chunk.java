// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

public interface Chunk {
	boolean load();
}
