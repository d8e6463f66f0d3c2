// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

/** A position in a world; its type lives in the world, so blocks are equal by world and position. */
public class BlockImpl {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public BlockImpl(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public Location getLocation() { return new Location(world, x, y, z); }

	public Material getType() { return WorldImpl.of(world).getType(x, y, z); }

	public void setType(Material type) { WorldImpl.of(world).setType(x, y, z, type); }

	public boolean isSolid() { return getType().isSolid(); }

	public boolean isEmpty() { return getType().isAir(); }

	public boolean isPassable() { return !getType().isSolid(); }

	public boolean isLiquid() { return getType() == Material.WATER || getType() == Material.LAVA; }

	public void setType(Material type, boolean applyPhysics) { setType(type); }

	/** The stand-in's block data is the block's material only. */
	public BlockData getBlockData() { return Backed.of(BlockData.class, new Data(getType())); }

	public void setBlockData(BlockData data, boolean applyPhysics) { setType(data.getMaterial()); }

	public record Data(Material getMaterial) {}

	public Block getRelative(int modX, int modY, int modZ) {
		return WorldImpl.of(world).getBlockAt(x + modX, y + modY, z + modZ);
	}

	public Block getRelative(BlockFace face) { return getRelative(face, 1); }

	public Block getRelative(BlockFace face, int distance) {
		return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockImpl b && world == b.world && x == b.x && y == b.y && z == b.z;
	}

	@Override
	public int hashCode() { return Objects.hash(System.identityHashCode(world), x, y, z); }

	@Override
	public String toString() { return "Block{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}"; }
}
