/*
 * Spawns one item two blocks east of the player's eyes and one twenty blocks south, activates the
 * event and checks after two ticks that only the near item moved.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class ScaredItemsTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void pushesNearbyItemsAwayFromTheEyes() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Location eyes = alice.getEyeLocation();
		Item near = alice.getWorld().spawn(eyes.clone().add(2, 0, 0), Item.class);
		Item far = alice.getWorld().spawn(eyes.clone().add(0, 0, 20), Item.class);
		TestHost.activate(TestHost.get(host, ScaredItems.class));
		host.tick(2);
		// Positive x velocity above 0.05 means the item was pushed the same way as its offset from
		// the eyes, that is, away from them.
		assertTrue(near.getVelocity().getX() > 0.05, near.getVelocity().toString());
		assertEquals(new Vector(), far.getVelocity());
	}
}
