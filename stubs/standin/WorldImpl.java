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
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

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

	public Entity spawnEntity(Location location, EntityType type) { return spawn(location, type.getEntityClass()); }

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
