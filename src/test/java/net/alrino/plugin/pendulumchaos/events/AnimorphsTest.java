/*
 * Checks that enemies close to the player are swapped for animals at the same spot while distant
 * ones stay.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.World;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class AnimorphsTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void nearbyEnemiesBecomeAnimals() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		// The zombie 5 blocks away is converted, and the creeper 40 blocks away is not.
		Zombie near = world.spawn(alice.getLocation().add(5, 0, 0), Zombie.class);
		Creeper far = world.spawn(alice.getLocation().add(40, 0, 0), Creeper.class);
		TestHost.activate(TestHost.get(host, Animorphs.class));
		host.tick(10);
		assertFalse(world.getEntities().contains(near));
		assertTrue(world.getEntities().contains(far));
		// Takes the first animal found as the replacement and expects it at the zombie's former
		// location.
		Animals animal = world.getEntitiesByClass(Animals.class).iterator().next();
		assertEquals(near.getLocation(), animal.getLocation());
		assertFalse(animal instanceof Enemy);
	}
}
