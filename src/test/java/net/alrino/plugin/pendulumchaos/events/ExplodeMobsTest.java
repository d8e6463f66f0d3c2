/*
 * Checks that the explode-mobs event creates a power-2 explosion at each mob in range of the
 * player, in spawn order, and kills it. It must skip the ender dragon and any mob too far away.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.WorldImpl;

class ExplodeMobsTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void explodesMobsInRangeButNotTheDragon() {
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		// Seen from spawn, the zombie at 10.5 and the giant at 16.5 are expected in range, the
		// zombie at 20 out of range, and the dragon at about 7 blocks is excluded by its type.
		Zombie near = world.spawn(new Location(world, 10.5, 64, 0.5), Zombie.class);
		Giant giant = world.spawn(new Location(world, 0.5, 64, 16.5), Giant.class);
		world.spawn(new Location(world, 5, 64, 5), EnderDragon.class);
		world.spawn(new Location(world, 20, 64, 0), Zombie.class);
		TestHost.activate(TestHost.get(host, ExplodeMobs.class));
		assertEquals(List.of(new WorldImpl.Explosion(near.getLocation(), 2), new WorldImpl.Explosion(giant.getLocation(), 2)),
				WorldImpl.of(world).explosions());
		// The giant must end up dead, not only have an explosion at its location.
		assertTrue(giant.isDead());
	}
}
