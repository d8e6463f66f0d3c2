/*
 * Checks that four angry bees, each carrying a creeper, spawn 8 blocks from the player and target
 * them.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class CreeperBeesTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void angryBeesCarryCreepers() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, CreeperBees.class));
		var bees = alice.getWorld().getEntitiesByClass(Bee.class);
		assertEquals(4, bees.size());
		assertEquals(4, alice.getWorld().getEntitiesByClass(Creeper.class).size());
		for (Bee bee : bees) {
			// Each bee is exactly 8 away, with anger 100 and a creeper as its first passenger.
			assertEquals(8, bee.getLocation().distance(alice.getLocation()), 1e-9);
			assertEquals(alice, bee.getTarget());
			assertEquals(100, bee.getAnger());
			assertInstanceOf(Creeper.class, bee.getPassengers().getFirst());
		}
	}
}
