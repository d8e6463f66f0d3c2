// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;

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

	/** The whole block for a solid one, an empty box at its corner otherwise. */
	public org.bukkit.util.BoundingBox getBoundingBox() {
		int size = isPassable() ? 0 : 1;
		return new org.bukkit.util.BoundingBox(x, y, z, x + size, y + size, z + size);
	}

	public void setType(Material type, boolean applyPhysics) { setType(type); }

	/** Turns the block to air and drops it as an item; air is left alone. */
	public boolean breakNaturally() {
		Material type = getType();
		if (type.isAir()) return false;
		setType(Material.AIR);
		world.dropItemNaturally(getLocation().add(0.5, 0.5, 0.5), new org.bukkit.inventory.ItemStack(type));
		return true;
	}

	/** A copy of the data last set on the block, or new data of its material. */
	public BlockData getBlockData() {
		BlockData data = WorldImpl.of(world).getData(x, y, z);
		return data != null ? Backed.copy(data, Backed.state(data)) : data(getType());
	}

	public void setBlockData(BlockData data, boolean applyPhysics) {
		setType(data.getMaterial());
		WorldImpl.of(world).setData(x, y, z, Backed.copy(data, Backed.state(data)));
	}

	/** New data of that material: a chest's or ladder's has a facing (kept as set), a chest's a type too. */
	public static BlockData data(Material material) {
		Class<? extends BlockData> type = material == Material.CHEST ? org.bukkit.block.data.type.Chest.class
				: material == Material.LADDER ? org.bukkit.block.data.type.Ladder.class : BlockData.class;
		return Backed.of(type, new Data(material));
	}

	public record Data(Material getMaterial) {}

	/** A Chest for a chest block, a Sign for a sign block. */
	public BlockState getState() {
		State state = new State(WorldImpl.of(world).getBlockAt(x, y, z));
		if (getType().name().endsWith("_SIGN")) return Backed.of(Sign.class, new SignImpl(state.getBlock()));
		return getType() == Material.CHEST ? Backed.of(Chest.class, state) : Backed.of(BlockState.class, state);
	}

	public record State(Block getBlock) {
		public Inventory getInventory() { return WorldImpl.of(getBlock.getWorld()).chestInventory(getBlock); }
	}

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
