/*
 * Checks that SwapInventory exchanges two players' entire inventories, covering storage slots,
 * armor and the off hand in both directions.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class SwapInventoryTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void givesEachPlayerTheOthersItems() throws Exception {
		host = TestHost.start();
		PlayerInventory alice = host.join("Alice").getInventory(), bob = host.join("Bob").getInventory();
		alice.setItem(0, new ItemStack(Material.DIAMOND, 3));
		// The armor array runs from boots to helmet, so index 3 is the helmet slot.
		alice.setArmorContents(new ItemStack[] {null, null, null, new ItemStack(Material.IRON_HELMET)});
		alice.setItemInOffHand(new ItemStack(Material.TNT));
		bob.setItem(4, new ItemStack(Material.STONE, 5));
		TestHost.activate(TestHost.get(host, SwapInventory.class));
		assertEquals(new ItemStack(Material.STONE, 5), alice.getItem(4));
		// Alice's slot 0 must now read null and her off hand AIR, showing that Bob's empty slots
		// came across as well.
		assertNull(alice.getItem(0));
		assertEquals(Material.AIR, alice.getItemInOffHand().getType());
		assertEquals(new ItemStack(Material.DIAMOND, 3), bob.getItem(0));
		// The helmet is still at armor index 3 on Bob's side, and the diamonds and stone keep
		// their slot numbers, so items are not repacked.
		assertEquals(new ItemStack(Material.IRON_HELMET), bob.getArmorContents()[3]);
		assertEquals(new ItemStack(Material.TNT), bob.getItemInOffHand());
	}
}
