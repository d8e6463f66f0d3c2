// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

/**
 * A paste puts the clipboard's origin at the "to" position: every block (air too) goes to
 * to + (its position - origin), and so does every entity when entities are copied.
 */
public class PasteBuilder {
	private final Clipboard clipboard;
	private final EditSession targetExtent;
	private BlockVector3 to = BlockVector3.at(0, 0, 0);
	private boolean copyEntities = true;

	PasteBuilder(ClipboardHolder holder, EditSession targetExtent) {
		this.clipboard = holder.getClipboard();
		this.targetExtent = targetExtent;
	}

	public PasteBuilder to(BlockVector3 to) {
		this.to = to;
		return this;
	}

	public PasteBuilder copyEntities(boolean copyEntities) {
		this.copyEntities = copyEntities;
		return this;
	}

	public Operation build() {
		BlockVector3 shift = to.subtract(clipboard.getOrigin());
		BlockVector3 min = clipboard.getMinimumPoint();
		BlockVector3 size = clipboard.getDimensions();
		boolean entities = copyEntities;
		return () -> {
			for (int y = 0; y < size.y(); y++) {
				for (int z = 0; z < size.z(); z++) {
					for (int x = 0; x < size.x(); x++) {
						BlockVector3 position = min.add(BlockVector3.at(x, y, z));
						targetExtent.setBlock(position.add(shift), clipboard.getBlock(position));
					}
				}
			}
			if (entities) {
				for (Clipboard.Entity e : clipboard.getEntities()) {
					targetExtent.createEntity(e.id(), e.x() + shift.x(), e.y() + shift.y(), e.z() + shift.z(), e.yaw(), e.pitch());
				}
			}
			return null;
		};
	}
}
