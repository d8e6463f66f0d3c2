/*
 * Checks that food turns into named cookies that hurt when eaten, and that an announcement goes
 * out and a 10-item stack is dropped.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.entity.*;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.*;
import standin.Host;

class CornstarchIncidentTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void foodBecomesCookiesThatHurt() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		alice.getInventory().setItem(2, new ItemStack(Material.BREAD, 5));
		TestHost.activate(TestHost.get(host, CornstarchIncident.class));
		ItemStack cookie = alice.getInventory().getItem(2);
		assertEquals(Material.COOKIE, cookie.getType());
		// The stack keeps its count of 5 when the bread becomes cookies.
		assertEquals(5, cookie.getAmount());
		assertEquals(Component.text("Cornstarch"), cookie.getItemMeta().customName());
		assertEquals("Cornstarch has been delivered!", TestHost.state(bob).messages().getLast());
		// The first item entity found in the world holds 10.
		assertEquals(10, bob.getWorld().getEntitiesByClass(Item.class).iterator().next().getItemStack().getAmount());
		host.server().getPluginManager().callEvent(new PlayerItemConsumeEvent(alice, cookie, EquipmentSlot.HAND));
		host.tick(1);
		// Eating one takes 2 health, from 20 to 18, a tick later.
		assertEquals(18, alice.getHealth());
	}
}
