/*
 * Activates the event and checks for three cats and three creepers, each cat leashed to a creeper
 * at the same location, at height 64.1.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Cat;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class ScaredyCatsTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void leashesEachCatToACreeperOnTheGround() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, ScaredyCats.class));
		var cats = alice.getWorld().getEntitiesByClass(Cat.class);
		assertEquals(3, cats.size());
		assertEquals(3, alice.getWorld().getEntitiesByClass(Creeper.class).size());
		for (Cat cat : cats) {
			Creeper creeper = assertInstanceOf(Creeper.class, cat.getLeashHolder());
			assertEquals(creeper.getLocation(), cat.getLocation());
			// The 1e-9 tolerance keeps the exact 64.1 height check from failing on floating-point
			// rounding.
			assertEquals(64.1, cat.getLocation().getY(), 1e-9);
		}
	}
}
