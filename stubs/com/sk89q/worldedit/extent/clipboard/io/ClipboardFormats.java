// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.InputStream;
import java.util.function.Supplier;

public final class ClipboardFormats {
	private ClipboardFormats() {}

	/** The format whose data the stream holds, or null when no format knows it. */
	public static ClipboardFormat findByInputStream(Supplier<InputStream> input) {
		for (ClipboardFormat format : BuiltInClipboardFormat.values()) {
			if (format.isFormat(input.get())) return format;
		}
		return null;
	}
}
