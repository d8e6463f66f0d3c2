/*
 * Pastes a schematic stored in resources into a Bukkit world through WorldEdit: the resource bytes
 * are read once, the clipboard format is detected from them, the clipboard is read, and a paste
 * runs at the location's block coordinates inside an edit session. The two-argument overload
 * pastes without entities.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;

import obromex.library.commons.data.DataSource;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;

import org.bukkit.Location;

public class WorldEdit
{
	public static void buildSchematicInWorld(Path path, Location location) throws IOException, WorldEditException
	{
		buildSchematicInWorld(path, location, false);
	}
	
	public static void buildSchematicInWorld(Path path, Location location, boolean copyEntities) throws IOException, WorldEditException
	{
		final var world = BukkitAdapter.adapt(location.getWorld());
		final Clipboard clipboard = getClipboardFromResource(path);
		try(EditSession editSession = com.sk89q.worldedit.WorldEdit.getInstance().newEditSession(world))
		{
			ClipboardHolder holder = new ClipboardHolder(clipboard);
			// Block coordinates floor the location, so a fractional position pastes at the block
			// that contains it.
			var pastePosition = BlockVector3.at(location.getBlockX(), location.getBlockY(), location.getBlockZ());
			final Operation operation = holder.createPaste(editSession).to(pastePosition).copyEntities(copyEntities).build();
			// Operations.complete runs the paste fully before the try block closes the edit
			// session, and closing it flushes the changes to the world.
			Operations.complete(operation);
		}
	}
	
	private static Clipboard getClipboardFromResource(Path path) throws IOException, FileNotFoundException
	{
		final byte[] data = DataSource.RESOURCES.read(path).asBytes();
		// Format detection and the reader each get their own stream over the same byte array,
		// since a consumed stream cannot be read again.
		final ClipboardFormat format = ClipboardFormats.findByInputStream(() -> new ByteArrayInputStream(data));
		if(format == null)
		{
			throw new IllegalArgumentException("Unknown schematic format for file: " + path);
		}
		try(ClipboardReader reader = format.getReader(new ByteArrayInputStream(data)))
		{
			return reader.read();
		}
	}
}
