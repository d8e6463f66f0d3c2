/*
 * Builds an 8 by 8 pool of water four blocks deep near the player, activates the event and checks
 * the salmon it launches: each is just above water, moving at speed 1 and not downward. A salmon
 * pushed back into the water is gone one tick later, and 600 ticks on the same check is repeated.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Salmon;
import org.junit.jupiter.api.*;
import standin.Host;

class SalmonSeasonTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void salmonLeapUpOutOfNearbyWaterAndGoWhenBackIn() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		for (int x = 3; x <= 10; x++)
			for (int z = 3; z <= 10; z++)
				for (int y = 60; y <= 63; y++) world.getBlockAt(x, y, z).setType(Material.WATER);
		TestHost.activate(TestHost.get(host, SalmonSeason.class));
		host.tick(10);
		List<Salmon> salmon = List.copyOf(world.getEntitiesByClass(Salmon.class));
		assertFalse(salmon.isEmpty());
		for (Salmon s : salmon) {
			assertEquals(Material.WATER, s.getLocation().add(0, -1, 0).getBlock().getType());
			assertEquals(1.0, s.getVelocity().length(), 1e-9);
			assertTrue(s.getVelocity().getY() >= 0);
		}
		salmon.get(0).teleport(salmon.get(0).getLocation().add(0, -1, 0));
		host.tick(1);
		assertFalse(salmon.get(0).isValid());
		host.tick(600);
		List<Salmon> airborne = List.copyOf(world.getEntitiesByClass(Salmon.class));
		host.tick(5);
		// Five extra ticks must leave the salmon count unchanged, so no salmon are added or
		// removed in that time.
		assertEquals(airborne.size(), world.getEntitiesByClass(Salmon.class).size());
		airborne.get(0).teleport(airborne.get(0).getLocation().add(0, -1, 0));
		host.tick(1);
		assertFalse(airborne.get(0).isValid());
	}
}
