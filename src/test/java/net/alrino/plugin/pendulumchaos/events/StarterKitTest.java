/*
 * Checks that StarterKit drops its kit as item entities near the player's eye position. The drops
 * must be exactly one stack per material with fixed amounts.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class StarterKitTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsTheKitAtTheEyes() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, StarterKit.class));
		// peek asserts that every drop lies within 0.5 of the eyes. toMap throws on a duplicate
		// key, so each material must arrive as a single stack.
		Map<Material, Integer> drops = alice.getWorld().getEntitiesByClass(Item.class).stream()
				.peek(i -> assertTrue(i.getLocation().distance(alice.getEyeLocation()) < 0.5))
				.collect(Collectors.toMap(i -> i.getItemStack().getType(), i -> i.getItemStack().getAmount()));
		// Each of the four stone tools comes once, beef as 6, and cobblestone and oak logs as 12
		// each. Any missing or extra material fails the map equality.
		assertEquals(Map.of(Material.STONE_SWORD, 1, Material.STONE_AXE, 1, Material.STONE_PICKAXE, 1, Material.STONE_SHOVEL, 1,
				Material.COOKED_BEEF, 6, Material.COBBLESTONE, 12, Material.OAK_LOG, 12), drops);
		// Makes sure the eyes are above the feet, so the distance check above really tells eye
		// height apart from foot height.
		assertTrue(alice.getEyeLocation().getY() > alice.getLocation().getY());
	}
}
