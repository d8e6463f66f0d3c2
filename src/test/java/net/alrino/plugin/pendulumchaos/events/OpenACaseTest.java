/*
 * Walks one player through a whole case opening. Activation adds one to the player's case count in
 * the player data and opens a 27-slot menu whose roll runs on ticks. While it runs, fall damage
 * and clicks in the menu are cancelled, and closing the menu reopens it. After the roll, closing
 * the menu drops the prize from slot 13 into the world and empties that slot.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.playerdata.PlayerData;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;

import standin.Host;

class OpenACaseTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void rollsACaseAndDropsThePrizeOnClose() throws Exception {
		host = TestHost.start();
		Player user = host.join("SampleUserA");
		TestHost.activate(TestHost.get(host, OpenACase.class));
		assertEquals(1, TestHost.get(host, PlayerData.class).get(user).getCaseOpenings());
		Inventory top = user.getOpenInventory().getTopInventory();
		assertEquals(27, top.getSize());
		assertEquals(Material.GREEN_CONCRETE, top.getItem(22).getType());
		assertEquals(Material.RED_CONCRETE, top.getItem(21).getType());
		EntityDamageEvent damage = new EntityDamageEvent(user, EntityDamageEvent.DamageCause.FALL, 5);
		host.server().getPluginManager().callEvent(damage);
		assertTrue(damage.isCancelled());
		InventoryClickEvent click = new InventoryClickEvent(user.getOpenInventory(), 13, InventoryAction.PICKUP_ALL);
		host.server().getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		host.tick(20);
		user.closeInventory();
		host.tick(1);
		// Closing after 20 ticks does not end the case: one tick later the same top inventory is
		// open again.
		assertEquals(top, user.getOpenInventory().getTopInventory());
		host.tick(140);
		// By now 20 + 1 + 140 = 161 ticks have passed and the roll has settled, so slot 14 shows
		// the fixed name expected here.
		assertEquals(Component.text("Sticker | Titan (Holo) | Katowice 2014"), top.getItem(14).getItemMeta().displayName());
		ItemStack prize = top.getItem(13);
		user.closeInventory();
		assertEquals(prize, user.getWorld().getEntitiesByClass(Item.class).iterator().next().getItemStack());
		assertNull(top.getItem(13));
	}
}
