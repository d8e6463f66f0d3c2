/*
 * Checks that ItemFromGraveyard remembers who dropped an item that later despawned. On activation
 * it places a copy of the same stack, with the same material and count, next to that owner.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.*;
import standin.Host;

class ItemFromGraveyardTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void bringsBackADespawnedItemToItsOwner() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		// Bob is moved 20 blocks away, so a copy handed to the wrong player would fail the
		// distance check below.
		bob.teleport(bob.getLocation().add(20, 0, 0));
		World world = alice.getWorld();
		PluginManager events = host.server().getPluginManager();
		// The diamonds are dropped 50 blocks from Alice, so a copy near her cannot simply be the
		// item at its old spot.
		Item dropped = world.dropItemNaturally(alice.getLocation().add(50, 0, 0), new ItemStack(Material.DIAMOND, 2));
		// Firing the drop event first links the item to Alice before its despawn is reported.
		events.callEvent(new PlayerDropItemEvent(alice, dropped));
		events.callEvent(new ItemDespawnEvent(dropped));
		// The original entity is removed by hand, so the single item found later must be the
		// returned copy.
		dropped.remove();
		TestHost.activate(TestHost.get(host, ItemFromGraveyard.class));
		List<Item> items = List.copyOf(world.getEntitiesByClass(Item.class));
		assertEquals(1, items.size());
		assertEquals(Material.DIAMOND, items.get(0).getItemStack().getType());
		assertEquals(2, items.get(0).getItemStack().getAmount());
		// The copy lies less than a block from Alice, not where the original fell.
		assertTrue(items.get(0).getLocation().distance(alice.getLocation()) < 1);
	}
}
