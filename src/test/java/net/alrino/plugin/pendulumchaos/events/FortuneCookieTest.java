/*
 * Checks that the fortune-cookie event drops exactly one cookie item at the player's eyes. The
 * cookie must be named Fortune cookie and carry one lore line that holds the fortune.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FortuneCookieTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsACookieWithAFortuneAtTheEyes() {
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, FortuneCookie.class));
		List<Item> items = List.copyOf(alice.getWorld().getEntitiesByClass(Item.class));
		assertEquals(1, items.size());
		assertEquals(Material.COOKIE, items.get(0).getItemStack().getType());
		ItemMeta meta = items.get(0).getItemStack().getItemMeta();
		assertEquals(Component.text("Fortune cookie"), meta.customName());
		assertEquals(1, meta.lore().size());
		// The test does not fix the fortune text, so it only checks that the plain-text length is
		// above 20 characters.
		assertTrue(PlainTextComponentSerializer.plainText().serialize(meta.lore().get(0)).length() > 20);
		// The item must lie within 0.5 blocks of the eye location, since the test does not require
		// an exact match.
		assertTrue(items.get(0).getLocation().distance(alice.getEyeLocation()) < 0.5);
	}
}
