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

	<T extends Entity> T spawn(Location location, Class<T> type);

	Entity spawnEntity(Location location, org.bukkit.entity.EntityType type);

	boolean createExplosion(Location location, float power);

	long getTime();

	void setTime(long time);

	enum Environment { NORMAL, NETHER, THE_END }
}
