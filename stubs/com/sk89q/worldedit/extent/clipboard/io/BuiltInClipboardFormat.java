// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public enum BuiltInClipboardFormat implements ClipboardFormat {
	/** Sponge schematic version 2 (.schem): gzipped NBT, a root compound "Schematic" of Version 2. */
	SPONGE_V2_SCHEMATIC {
		@Override
		public boolean isFormat(InputStream inputStream) {
			try (inputStream) {
				var root = BinaryTagIO.unlimitedReader().readNamed(inputStream, BinaryTagIO.Compression.GZIP);
				CompoundBinaryTag schematic = root.getValue();
				return root.getKey().equals("Schematic") && schematic.getInt("Version") == 2
						&& schematic.get("Palette") != null && schematic.get("BlockData") != null;
			} catch (IOException | RuntimeException e) {
				return false;
			}
		}

		@Override
		public ClipboardReader getReader(InputStream inputStream) {
			return new SpongeSchematicReader(inputStream);
		}
	}
}
