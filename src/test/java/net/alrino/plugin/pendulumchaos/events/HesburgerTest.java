/*
 * Checks that Hesburger drops three items at the player. Each has a display name beginning with a
 * fixed prefix and non-empty lore wrapped into lines of at most 80 characters.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.*;
import standin.Host;

class HesburgerTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsNamedMenuItemsWithWrappedLore() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Hesburger.class));
		// A copy of the entity collection makes a stable list that can be counted and looped over.
		List<Item> items = List.copyOf(alice.getWorld().getEntitiesByClass(Item.class));
		assertEquals(3, items.size());
		for (Item item : items) {
			ItemMeta meta = item.getItemStack().getItemMeta();
			// Display names are compared as plain text, so only the prefix characters matter and
			// not their formatting.
			assertTrue(EventUtilities.componentToString(meta.displayName()).startsWith("★Hesburger★ "));
			assertFalse(meta.lore().isEmpty());
			// Each lore line is measured as plain text. Any line over 80 characters would mean the
			// description was not split.
			for (Component line : meta.lore()) assertTrue(EventUtilities.componentToString(line).length() <= 80);
		}
	}
}
