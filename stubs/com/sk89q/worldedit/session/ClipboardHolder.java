// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extent.clipboard.Clipboard;

public class ClipboardHolder {
	private final Clipboard clipboard;

	public ClipboardHolder(Clipboard clipboard) {
		this.clipboard = clipboard;
	}

	public Clipboard getClipboard() { return clipboard; }

	/**
	 * Takes an EditSession, where WorldEdit's method takes any Extent.
	 */
	public PasteBuilder createPaste(EditSession targetExtent) { return new PasteBuilder(this, targetExtent); }
}
