// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	NamespacedKey getKey();

	Environment getEnvironment();

	List<Player> getPlayers();

	List<Entity> getEntities();

	<T extends Entity> Collection<T> getEntitiesByClass(Class<T> type);

	Location getSpawnLocation();

	org.bukkit.block.Block getBlockAt(int x, int y, int z);

	org.bukkit.block.Block getBlockAt(Location location);

	Item dropItemNaturally(Location location, ItemStack item);

	Item dropItem(Location location, ItemStack item);

	boolean lineOfSightExists(Location from, Location to);

	org.bukkit.entity.Arrow spawnArrow(Location location, org.bukkit.util.Vector direction, float speed, float spread);

	<T extends Entity> T spawn(Location location, Class<T> type);

	<T extends Entity> T spawn(Location location, Class<T> type, java.util.function.Consumer<? super T> function);

	org.bukkit.util.RayTraceResult rayTraceBlocks(Location start, org.bukkit.util.Vector direction, double maxDistance);

	org.bukkit.util.RayTraceResult rayTraceBlocks(Location start, org.bukkit.util.Vector direction, double maxDistance, FluidCollisionMode mode);

	org.bukkit.util.RayTraceResult rayTrace(Location start, org.bukkit.util.Vector direction, double maxDistance, FluidCollisionMode mode,
			boolean ignorePassableBlocks, double raySize, java.util.function.Predicate<? super Entity> filter);

	Entity spawnEntity(Location location, org.bukkit.entity.EntityType type);

	org.bukkit.entity.FallingBlock spawnFallingBlock(Location location, org.bukkit.block.data.BlockData data);

	int getMinHeight();

	int getMaxHeight();

	int getHighestBlockYAt(Location location);

	int getHighestBlockYAt(int x, int z);

	org.bukkit.block.Block getHighestBlockAt(int x, int z, HeightMap heightMap);

	org.bukkit.block.Block getHighestBlockAt(Location location);

	Chunk getChunkAt(int x, int z);

	<T extends Entity> Collection<T> getNearbyEntitiesByType(Class<? extends T> type, Location location, double radius);

	Collection<org.bukkit.entity.LivingEntity> getNearbyLivingEntities(Location location, double radius);

	void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

	boolean createExplosion(Location location, float power);

	boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks);

	boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks, Entity source);

	org.bukkit.entity.LightningStrike strikeLightning(Location location);

	Location findLightningTarget(Location location);

	void setStorm(boolean storm);

	void setThundering(boolean thundering);

	boolean isThundering();

	long getTime();

	void setTime(long time);

	enum Environment { NORMAL, NETHER, THE_END }
}
