/*
 * Checks that water buckets in the inventory, the off-hand slot included, become lava, powder snow
 * or milk buckets while other items stay.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class BucketBlendTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void waterBucketsBecomeOtherBuckets() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		var inventory = alice.getInventory();
		inventory.setItem(0, new ItemStack(Material.STONE, 5));
		inventory.setItem(3, new ItemStack(Material.WATER_BUCKET));
		// Slot 40 is the off-hand in a player inventory.
		inventory.setItem(40, new ItemStack(Material.WATER_BUCKET));
		TestHost.activate(TestHost.get(host, BucketBlend.class));
		// Any of the three results is accepted for each slot.
		var outputs = List.of(Material.LAVA_BUCKET, Material.POWDER_SNOW_BUCKET, Material.MILK_BUCKET);
		assertTrue(outputs.contains(inventory.getItem(3).getType()));
		assertTrue(outputs.contains(inventory.getItem(40).getType()));
		// The five stone in slot 0 must come through unchanged.
		assertEquals(new ItemStack(Material.STONE, 5), inventory.getItem(0));
	}
}
