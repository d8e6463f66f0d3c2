/*
 * Checks that the delete-inventory event warns Alice, places a chest one block east of her at y
 * 64, and clears her inventory exactly 200 ticks later.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class DeleteInventoryTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void buildsAChestAndClearsTheInventoryAfterTenSeconds() throws Exception {
		// The host is started here instead of in a @BeforeEach, so stop() in @AfterEach depends on
		// this line having run.
		host = TestHost.start();
		Player alice = host.join("Alice");
		host.join("Bob");
		// Slot 39 is the helmet slot of a player inventory, which getHelmet reads back.
		alice.getInventory().setItem(39, new ItemStack(Material.DIAMOND_HELMET));
		TestHost.activate(TestHost.get(host, DeleteInventory.class));
		assertTrue(TestHost.state(alice).messages().contains("Deleting Inventory in 10 seconds..."));
		assertEquals(Material.CHEST, alice.getWorld().getBlockAt(1, 64, 0).getType());
		// After 199 ticks the helmet is still present, and tick 200, ten seconds, is when the
		// clear must happen.
		host.tick(199);
		assertNotNull(alice.getInventory().getHelmet());
		host.tick(1);
		assertNull(alice.getInventory().getHelmet());
	}
}
