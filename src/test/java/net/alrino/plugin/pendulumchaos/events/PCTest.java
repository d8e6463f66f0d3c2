/*
 * Looks up the event by class, checks its name object across editions, then activates it and
 * inspects the player's messages and the dropped items in the world.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class PCTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsANamedPufferfishAtEyeHeight() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		PC event = TestHost.get(host, PC.class);
		// exclusive to the standard edition, which keeps it under its standard name
		assertEquals(Optional.of(event.getName().getStandardName()), event.getName().getEditionName());
		assertFalse(event.getName().isAvailableOnEdition(Edition.OHNE));
		TestHost.activate(event);
		assertTrue(TestHost.state(alice).messages().contains("Good boy waga"));
		var items = alice.getWorld().getEntitiesByClass(Item.class);
		// Exactly one item entity must exist, so any other drop in the world during activation
		// fails this count.
		assertEquals(1, items.size());
		Item item = items.iterator().next();
		assertEquals(Material.PUFFERFISH, item.getItemStack().getType());
		assertEquals(Component.text("waga"), item.getItemStack().getItemMeta().displayName());
		// The item only has to lie within 0.5 blocks of the eye location, so small offsets in
		// where it spawns still pass.
		assertTrue(item.getLocation().distance(alice.getEyeLocation()) < 0.5);
	}
}
