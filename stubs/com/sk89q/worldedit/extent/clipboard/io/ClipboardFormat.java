// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;

public interface ClipboardFormat {
	boolean isFormat(InputStream inputStream);

	ClipboardReader getReader(InputStream inputStream) throws IOException;
}
