/*
 * Activates the event in the overworld and checks for a stack of three slimes, sizes 3, 2 and 1,
 * each riding the one below, three blocks ahead of the player; in the nether it expects three
 * magma cubes.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Location;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class SlimePyramidTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void stacksThreeSlimesThreeBlocksAhead() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		SlimePyramid event = TestHost.get(host, SlimePyramid.class);
		TestHost.activate(event);
		// The order checks depend on getEntitiesByClass returning the slimes largest first, bottom
		// of the stack first.
		List<Slime> slimes = List.copyOf(alice.getWorld().getEntitiesByClass(Slime.class));
		assertEquals(List.of(3, 2, 1), slimes.stream().map(Slime::getSize).toList());
		assertEquals(List.of(slimes.get(1)), slimes.get(0).getPassengers());
		assertEquals(List.of(slimes.get(2)), slimes.get(1).getPassengers());
		assertEquals(new Location(alice.getWorld(), 0.5, 64, 3.5), slimes.get(0).getLocation());
		alice.teleport(host.server().getWorld("world_nether").getSpawnLocation());
		TestHost.activate(event);
		assertEquals(3, alice.getWorld().getEntitiesByClass(MagmaCube.class).size());
	}
}
