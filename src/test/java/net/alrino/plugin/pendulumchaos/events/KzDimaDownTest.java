/*
 * Checks that KzDimaDown, with its height and chestyness settings at 0, builds a stone-brick
 * structure that replaces bedrock and places a sign reading WAY BACK. One tick after activation it
 * moves the player on top of the bricks.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class KzDimaDownTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void buildsAPathDownAndPutsThePlayerOnTop() throws Exception {
		// startWith edits the KzDimaDown entry of the events config before the host starts, so the
		// event is built with height 0 and chestyness 0.
		host = TestHost.startWith(config -> {
			var entry = config.getAsJsonObject("events").getAsJsonObject("KzDimaDown");
			entry.addProperty("height", 0);
			entry.addProperty("chestyness", 0);
		});
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		// Bedrock at (0, 70, 0) is placed first, and its replacement by stone bricks shows the
		// build overwrites even bedrock.
		world.getBlockAt(0, 70, 0).setType(Material.BEDROCK);
		TestHost.activate(TestHost.get(host, KzDimaDown.class));
		Sign sign = (Sign) world.getBlockAt(1, 71, 0).getState();
		assertEquals(Component.text("WAY BACK"), sign.getSide(Side.FRONT).line(0));
		assertEquals(Material.STONE_BRICKS, world.getBlockAt(0, 70, 0).getType());
		// Right after activation the player is still at y 64.
		assertEquals(64, alice.getLocation().getY());
		host.tick(1);
		// One tick later the player stands at (0.5, 71.1, 0.5), centred on the block and just
		// above the bricks at y 70, whose top is y 71.
		assertEquals(new Location(world, 0.5, 71.1, 0.5), alice.getLocation());
	}
}
