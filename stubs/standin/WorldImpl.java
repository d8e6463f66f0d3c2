// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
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
import org.bukkit.util.Vector;

/** A flat world: bedrock at y 0, stone up to 59, dirt up to 62, grass at 63, air above. */
public class WorldImpl extends Backed.Self {
	private final String name;
	private final NamespacedKey key;
	private final World.Environment environment;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<Explosion> explosions = new ArrayList<>();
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

	void setType(int x, int y, int z, Material type) { blocks.put(List.of(x, y, z), type); }

	public List<Entity> getEntities() { return List.copyOf(entities); }

	public List<LivingEntity> getLivingEntities() { return getEntitiesByClass(LivingEntity.class).stream().toList(); }

	public List<Player> getPlayers() { return getEntitiesByClass(Player.class).stream().toList(); }

	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> type) {
		return entities.stream().filter(type::isInstance).map(type::cast).toList();
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		return spawn(location, type, LivingEntity.class.isAssignableFrom(type) ? new LivingEntityImpl() : new EntityImpl());
	}

	/** Drops a copy of the stack with a small random offset, as the server does. */
	public Item dropItemNaturally(Location location, ItemStack stack) {
		Item item = spawn(location.clone().add(Math.random() * 0.5 - 0.25, Math.random() * 0.5 - 0.25, Math.random() * 0.5 - 0.25), Item.class);
		item.setItemStack(stack.clone());
		return item;
	}

	/** Kept in explosions(); blocks and entities are left as they are. */
	public boolean createExplosion(Location location, float power) {
		explosions.add(new Explosion(location.clone(), power));
		return true;
	}

	public record Explosion(Location location, float power) {}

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
		private final BlockData data;

		FallingBlockImpl(BlockData data) { this.data = data; }

		public BlockData getBlockData() { return data; }
	}

	public int getMinHeight() { return 0; }

	public int getMaxHeight() { return environment == World.Environment.NORMAL ? 320 : 256; }

	public int getHighestBlockYAt(Location location) {
		int y = getMaxHeight() - 1;
		while (y > getMinHeight() && getType(location.getBlockX(), y, location.getBlockZ()).isAir()) y--;
		return y;
	}

	public int getHighestBlockYAt(int x, int z) { return getHighestBlockYAt(new Location(self(), x, 0, z)); }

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

	/** Particles are only seen by clients. */
	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {}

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
