/*
 * Checks that activation spawns six creepers, each exactly 3 blocks from the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class CreeperCircleTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void creepersOnCircleOfThree() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, CreeperCircle.class));
		var creepers = alice.getWorld().getEntitiesByClass(Creeper.class);
		assertEquals(6, creepers.size());
		// The tolerance of 1e-9 allows for floating point rounding in the positions.
		for (Creeper creeper : creepers) assertEquals(3, creeper.getLocation().distance(alice.getLocation()), 1e-9);
	}
}
