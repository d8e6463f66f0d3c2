// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit;

import java.util.Locale;

import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;

import standin.WorldImpl;

/** Changes one world; each change is made in the stand-in world at once. */
public class EditSession implements AutoCloseable {
	private final World world;

	EditSession(World world) {
		this.world = world;
	}

	/** Sets the block of that state, e.g. "minecraft:chest[facing=north]" (the properties are not kept). */
	public void setBlock(BlockVector3 position, String blockState) {
		WorldImpl.of(bukkitWorld()).getBlockAt(position.x(), position.y(), position.z()).setType(Material.valueOf(name(blockState)));
	}

	/** Spawns an entity of that type id, e.g. "minecraft:chicken". */
	public void createEntity(String id, double x, double y, double z, float yaw, float pitch) {
		WorldImpl.of(bukkitWorld()).spawnEntity(new Location(bukkitWorld(), x, y, z, yaw, pitch), EntityType.valueOf(name(id)));
	}

	private org.bukkit.World bukkitWorld() { return ((BukkitWorld) world).getWorld(); }

	private static String name(String id) {
		return id.replaceFirst("^minecraft:", "").replaceFirst("\\[.*", "").toUpperCase(Locale.ROOT);
	}

	@Override
	public void close() {}
}
