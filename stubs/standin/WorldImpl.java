// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.FluidCollisionMode;
import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/** A flat world: bedrock at y 0, stone up to 59, dirt up to 62, grass at 63, air above. */
public class WorldImpl extends Backed.Self {
	private final String name;
	private final NamespacedKey key;
	private final World.Environment environment;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	/** What a block keeps beyond its type (a sign's lines); it goes when the type changes. */
	private final Map<List<Integer>, Object> tileStates = new HashMap<>();
	private final Map<List<Integer>, BlockData> blockData = new HashMap<>();
	private final Map<List<Integer>, Inventory> containers = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<Explosion> explosions = new ArrayList<>();
	private final List<Particles> particles = new ArrayList<>();
	private long time;

	public WorldImpl(String name, String key, World.Environment environment) {
		this.name = name;
		this.key = NamespacedKey.minecraft(key);
		this.environment = environment;
	}

	public static WorldImpl of(World world) { return Backed.state(world); }

	public String getName() { return name; }

	public NamespacedKey getKey() { return key; }

	public World.Environment getEnvironment() { return environment; }

	public long getTime() { return time; }

	public void setTime(long time) { this.time = time; }

	public Location getSpawnLocation() { return new Location(self(), 0.5, 64, 0.5); }

	public Block getBlockAt(int x, int y, int z) { return Backed.of(Block.class, new BlockImpl(self(), x, y, z)); }

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	Material getType(int x, int y, int z) {
		Material type = blocks.get(List.of(x, y, z));
		if (type != null) return type;
		if (y == 0) return Material.BEDROCK;
		if (y > 0 && y < 60) return Material.STONE;
		if (y >= 60 && y < 63) return Material.DIRT;
		return y == 63 ? Material.GRASS_BLOCK : Material.AIR;
	}

	/** A new type drops the block's data and contents. */
	void setType(int x, int y, int z, Material type) {
		if (blocks.put(List.of(x, y, z), type) == type) return;
		blockData.remove(List.of(x, y, z));
		containers.remove(List.of(x, y, z));
		tileStates.remove(List.of(x, y, z));
	}

	Object getTileState(int x, int y, int z) { return tileStates.get(List.of(x, y, z)); }

	void setTileState(int x, int y, int z, Object state) { tileStates.put(List.of(x, y, z), state); }

	BlockData getData(int x, int y, int z) { return blockData.get(List.of(x, y, z)); }

	void setData(int x, int y, int z, BlockData data) { blockData.put(List.of(x, y, z), data); }

	/** A chest's 27 slots, or the double chest's when a neighbour of the other half faces the same way. */
	Inventory chestInventory(Block block) {
		Inventory own = containers.computeIfAbsent(List.of(block.getX(), block.getY(), block.getZ()), key -> chest(block));
		if (!(block.getBlockData() instanceof Chest data) || data.getType() == null || data.getType() == Chest.Type.SINGLE) return own;
		for (BlockFace face : List.of(BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST)) {
			Block other = block.getRelative(face);
			if (other.getType() == Material.CHEST && other.getBlockData() instanceof Chest half && half.getFacing() == data.getFacing()
					&& half.getType() != null && half.getType() != Chest.Type.SINGLE && half.getType() != data.getType()) {
				Inventory partner = containers.computeIfAbsent(List.of(other.getX(), other.getY(), other.getZ()), key -> chest(other));
				return data.getType() == Chest.Type.LEFT ? InventoryImpl.join(own, partner) : InventoryImpl.join(partner, own);
			}
		}
		return own;
	}

	/** A single chest's 27 slots, held by the chest's state. */
	private static Inventory chest(Block block) {
		return InventoryImpl.create(Backed.of(org.bukkit.block.Chest.class, new BlockImpl.State(block)), 27);
	}

	/** The flat world is always loaded. */
	public Chunk getChunkAt(int x, int z) { return Backed.of(Chunk.class, new ChunkImpl()); }

	public static class ChunkImpl {
		public boolean load() { return true; }
	}

	/** The highest non-air block; the stand-in has no leaves to skip. */
	public Block getHighestBlockAt(int x, int z, HeightMap heightMap) { return getBlockAt(x, getHighestBlockYAt(x, z), z); }

	public Block getHighestBlockAt(Location location) { return getBlockAt(location.getBlockX(), getHighestBlockYAt(location), location.getBlockZ()); }

	public List<Entity> getEntities() { return List.copyOf(entities); }

	public List<Player> getPlayers() { return getEntitiesByClass(Player.class).stream().toList(); }

	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> type) {
		return entities.stream().filter(type::isInstance).map(type::cast).toList();
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		return spawn(location, type, LivingEntity.class.isAssignableFrom(type) ? new LivingEntityImpl()
				: type == FallingBlock.class ? new FallingBlockImpl(Material.SAND.createBlockData()) : new EntityImpl());
	}

	/** The function sees the entity before anything else does. */
	public <T extends Entity> T spawn(Location location, Class<T> type, java.util.function.Consumer<? super T> function) {
		T entity = spawn(location, type);
		function.accept(entity);
		return entity;
	}

	public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
		return rayTraceBlocks(start, direction, maxDistance, FluidCollisionMode.NEVER, false);
	}

	public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance, FluidCollisionMode mode) {
		return rayTraceBlocks(start, direction, maxDistance, mode, false);
	}

	/** The first block the ray enters that is not air (fluids unless the mode is NEVER; passable blocks unless ignored). */
	public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance, FluidCollisionMode mode, boolean ignorePassable) {
		Vector from = start.toVector();
		Vector dir = direction.clone().normalize();
		int[] block = {from.getBlockX(), from.getBlockY(), from.getBlockZ()};
		double[] d = {dir.getX(), dir.getY(), dir.getZ()}, p = {from.getX(), from.getY(), from.getZ()};
		double[] next = new double[3], delta = new double[3];
		for (int i = 0; i < 3; i++) {
			delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
			next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? block[i] + 1 - p[i] : p[i] - block[i]) * delta[i];
		}
		for (double t = 0; t <= maxDistance; ) {
			Block at = getBlockAt(block[0], block[1], block[2]);
			boolean hit = !at.getType().isAir() && (!at.isLiquid() || mode != FluidCollisionMode.NEVER) && (!ignorePassable || at.isSolid() || at.isLiquid());
			if (hit) return new RayTraceResult(from.clone().add(dir.clone().multiply(t)), at);
			int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			t = next[axis];
			next[axis] += delta[axis];
			block[axis] += d[axis] > 0 ? 1 : -1;
		}
		return null;
	}

	/** The nearer of the block hit and the first entity (box grown by raySize) the filter accepts. */
	public RayTraceResult rayTrace(Location start, Vector direction, double maxDistance, FluidCollisionMode mode, boolean ignorePassable,
			double raySize, java.util.function.Predicate<? super Entity> filter) {
		RayTraceResult blockHit = rayTraceBlocks(start, direction, maxDistance, mode, ignorePassable);
		double best = blockHit == null ? maxDistance : blockHit.getHitPosition().distance(start.toVector());
		Vector from = start.toVector(), dir = direction.clone().normalize();
		RayTraceResult result = blockHit;
		for (Entity entity : entities) {
			if (filter != null && !filter.test(entity)) continue;
			BoundingBox box = entity.getBoundingBox().expand(raySize);
			double[] min = {box.getMinX(), box.getMinY(), box.getMinZ()}, max = {box.getMaxX(), box.getMaxY(), box.getMaxZ()};
			double[] p = {from.getX(), from.getY(), from.getZ()}, d = {dir.getX(), dir.getY(), dir.getZ()};
			double enter = 0, exit = best;
			for (int i = 0; i < 3 && enter <= exit; i++) {
				if (d[i] == 0) {
					if (p[i] < min[i] || p[i] > max[i]) enter = Double.POSITIVE_INFINITY;
					continue;
				}
				double t1 = (min[i] - p[i]) / d[i], t2 = (max[i] - p[i]) / d[i];
				enter = Math.max(enter, Math.min(t1, t2));
				exit = Math.min(exit, Math.max(t1, t2));
			}
			if (enter <= exit && enter < best) {
				best = enter;
				result = new RayTraceResult(from.clone().add(dir.clone().multiply(enter)), entity);
			}
		}
		return result;
	}

	/** Drops a copy of the stack right at the location, popping up at 0.2 and sideways up to 0.1, as the server does. */
	public Item dropItem(Location location, ItemStack stack) {
		Item item = spawn(location, Item.class);
		item.setItemStack(stack.clone());
		item.setVelocity(new Vector(Math.random() * 0.2 - 0.1, 0.2, Math.random() * 0.2 - 0.1));
		return item;
	}

	/** Drops a copy of the stack with a small random offset, as the server does. */
	public Item dropItemNaturally(Location location, ItemStack stack) {
		Item item = spawn(location.clone().add(Math.random() * 0.5 - 0.25, Math.random() * 0.5 - 0.25, Math.random() * 0.5 - 0.25), Item.class);
		item.setItemStack(stack.clone());
		return item;
	}

	/** Kept in explosions(); blocks and entities are left as they are. */
	public boolean createExplosion(Location location, float power) {
		return createExplosion(location, power, false, true);
	}

	public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
		explosions.add(new Explosion(location.clone(), power, setFire, breakBlocks));
		return true;
	}

	public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks, Entity source) {
		return createExplosion(location, power, setFire, breakBlocks);
	}

	public record Explosion(Location location, float power, boolean setFire, boolean breakBlocks) {
		public Explosion(Location location, float power) { this(location, power, false, true); }
	}

	/** The explosions created in this world, oldest first. */
	public List<Explosion> explosions() { return explosions; }

	/** No solid block on the straight line between the two points, checked every 0.1 blocks. */
	public boolean lineOfSightExists(Location from, Location to) {
		Vector step = to.toVector().subtract(from.toVector());
		int steps = (int) Math.ceil(step.length() * 10);
		step.multiply(1d / Math.max(1, steps));
		Location at = from.clone();
		for (int i = 0; i <= steps; i++, at.add(step)) {
			if (at.getBlock().isSolid()) return false;
		}
		return true;
	}

	/** An arrow flying along the direction at that speed; the stand-in has no spread. */
	public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
		Arrow arrow = spawn(location, Arrow.class);
		arrow.setVelocity(direction.clone().normalize().multiply(speed));
		return arrow;
	}

	public Entity spawnEntity(Location location, EntityType type) { return spawn(location, type.getEntityClass()); }

	/** A falling block of that data (no gravity moves it). */
	public FallingBlock spawnFallingBlock(Location location, BlockData data) {
		return spawn(location, FallingBlock.class, new FallingBlockImpl(data));
	}

	public static class FallingBlockImpl extends EntityImpl {
		private BlockData data;

		FallingBlockImpl(BlockData data) { this.data = data; }

		public BlockData getBlockData() { return data; }

		public void setBlockData(BlockData data) { this.data = data; }
	}

	public int getMinHeight() { return 0; }

	public int getMaxHeight() { return environment == World.Environment.NORMAL ? 320 : 256; }

	public int getHighestBlockYAt(Location location) {
		int y = getMaxHeight() - 1;
		while (y > getMinHeight() && getType(location.getBlockX(), y, location.getBlockZ()).isAir()) y--;
		return y;
	}

	public int getHighestBlockYAt(int x, int z) { return getHighestBlockYAt(new Location(self(), x, 0, z)); }

	/** Where a bolt aimed at the location lands: on top of the highest block of its column. */
	public Location findLightningTarget(Location location) {
		Location target = location.clone();
		target.setY(getHighestBlockYAt(location) + 1);
		return target;
	}

	/** A bolt entity at the location; it deals no damage here. */
	public LightningStrike strikeLightning(Location location) { return spawn(location, LightningStrike.class); }

	/** The entities of that type in the box of that half-size around the location. */
	@SuppressWarnings("unchecked")
	public <T extends Entity> Collection<T> getNearbyEntitiesByType(Class<? extends T> type, Location location, double radius) {
		return (Collection<T>) getEntitiesByClass(type).stream().filter(e -> {
			Location l = e.getLocation();
			return Math.abs(l.getX() - location.getX()) <= radius && Math.abs(l.getY() - location.getY()) <= radius
					&& Math.abs(l.getZ() - location.getZ()) <= radius;
		}).toList();
	}

	public Collection<LivingEntity> getNearbyLivingEntities(Location location, double radius) {
		return getNearbyEntitiesByType(LivingEntity.class, location, radius);
	}

	/** Kept in particles(); only a client shows them. */
	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		particles.add(new Particles(particle, location.clone(), count));
	}

	public record Particles(Particle particle, Location location, int count) {}

	/** The particles spawned in this world, oldest first. */
	public List<Particles> particles() { return particles; }

	/** Puts a new entity of that interface, backed by that state, into this world. */
	public <T extends Entity> T spawn(Location location, Class<T> type, EntityImpl state) {
		state.init(type, location.clone());
		T entity = Backed.of(type, state);
		entities.add(entity);
		return entity;
	}

	void addEntity(Entity entity) { entities.add(entity); }

	void removeEntity(Entity entity) { entities.remove(entity); }

	void tick() {
		for (Entity entity : List.copyOf(entities)) {
			EntityImpl.of(entity).tick();
		}
	}

	@Override
	public String toString() { return "World{" + name + "}"; }
}
