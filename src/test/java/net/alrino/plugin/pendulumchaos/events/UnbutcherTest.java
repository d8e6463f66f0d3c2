/*
 * Checks that Unbutcher removes certain mob drops from the inventory and spawns the matching mobs
 * at the player's location. Other items must stay where they are.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.stream.Collectors;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class UnbutcherTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void turnsDropsBackIntoTheirMobs() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		PlayerInventory inventory = alice.getInventory();
		inventory.setItem(0, new ItemStack(Material.GUNPOWDER, 2));
		// Gunpowder and bone meal are converted, while the diamonds in slot 7 must remain
		// untouched.
		inventory.setItem(5, new ItemStack(Material.BONE_MEAL, 9));
		inventory.setItem(7, new ItemStack(Material.DIAMOND, 4));
		TestHost.activate(TestHost.get(host, Unbutcher.class));
		assertNull(inventory.getItem(0));
		assertNull(inventory.getItem(5));
		assertEquals(new ItemStack(Material.DIAMOND, 4), inventory.getItem(7));
		// Only creepers and skeletons are counted, and each must stand exactly at the player's
		// location.
		Map<EntityType, Long> mobs = alice.getWorld().getEntities().stream().filter(e -> e instanceof Creeper || e instanceof Skeleton)
				.peek(e -> assertEquals(alice.getLocation(), e.getLocation())).collect(Collectors.groupingBy(Entity::getType, Collectors.counting()));
		// 2 gunpowder gives 2 creepers and 9 bone meal gives 3 skeletons, so three bone meal map
		// to one skeleton.
		assertEquals(Map.of(EntityType.CREEPER, 2L, EntityType.SKELETON, 3L), mobs);
	}
}
