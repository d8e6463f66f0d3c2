// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Reads a Sponge schematic v2. The minimum point is "Offset"; WorldEdit's Metadata.WEOffsetX/Y/Z is
 * the minimum point relative to the origin (without it the origin is the minimum point). Entity "Pos"
 * is in the same coordinates as "Offset".
 */
public class SpongeSchematicReader implements ClipboardReader {
	private final InputStream inputStream;

	public SpongeSchematicReader(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	@Override
	public Clipboard read() throws IOException {
		CompoundBinaryTag schematic = BinaryTagIO.unlimitedReader().read(inputStream, BinaryTagIO.Compression.GZIP);
		BlockVector3 size = BlockVector3.at(schematic.getShort("Width") & 0xFFFF, schematic.getShort("Height") & 0xFFFF, schematic.getShort("Length") & 0xFFFF);
		int[] offset = schematic.getIntArray("Offset", new int[3]);
		BlockVector3 minimum = BlockVector3.at(offset[0], offset[1], offset[2]);
		CompoundBinaryTag metadata = schematic.getCompound("Metadata");
		BlockVector3 origin = metadata.get("WEOffsetX") == null ? minimum
				: minimum.subtract(BlockVector3.at(metadata.getInt("WEOffsetX"), metadata.getInt("WEOffsetY"), metadata.getInt("WEOffsetZ")));

		CompoundBinaryTag palette = schematic.getCompound("Palette");
		String[] states = new String[schematic.getInt("PaletteMax", palette.size())];
		for (String state : palette.keySet()) {
			states[palette.getInt(state)] = state;
		}
		byte[] data = schematic.getByteArray("BlockData");
		String[] blocks = new String[size.x() * size.y() * size.z()];
		for (int i = 0, index = 0; index < blocks.length; index++) {
			// each palette id is a varint
			int id = 0;
			for (int shift = 0; ; shift += 7) {
				if (i >= data.length) throw new IOException("BlockData ends before " + blocks.length + " blocks");
				byte b = data[i++];
				id |= (b & 0x7F) << shift;
				if (b >= 0) break;
			}
			if (id >= states.length || states[id] == null) throw new IOException("BlockData holds id " + id + ", not in the palette");
			blocks[index] = states[id];
		}

		// Only each entity's Id, Pos and Rotation are kept, and BlockEntities and Biomes are never
		// read, whereas WorldEdit's reader keeps the rest of the entity data and the block
		// entities.
		List<Clipboard.Entity> entities = new ArrayList<>();
		for (BinaryTag tag : schematic.getList("Entities")) {
			CompoundBinaryTag entity = (CompoundBinaryTag) tag;
			ListBinaryTag pos = entity.getList("Pos");
			ListBinaryTag rotation = entity.getList("Rotation");
			entities.add(new Clipboard.Entity(entity.getString("Id"), pos.getDouble(0), pos.getDouble(1), pos.getDouble(2),
					rotation.getFloat(0), rotation.getFloat(1)));
		}
		return new BlockArrayClipboard(origin, minimum, size, blocks, entities);
	}

	@Override
	public void close() throws IOException {
		inputStream.close();
	}
}
