// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public interface Operation {
	/** Does the work; returns the operation that continues it, or null when it is done. */
	Operation resume() throws WorldEditException;
}
