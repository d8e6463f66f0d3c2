/*
 * Activates the SnowFriend event twice on one joined player, with no ticks in between, and checks
 * that the two snowmen form a stack. The first snowman rides the player and the second rides the
 * first.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowman;
import org.junit.jupiter.api.*;
import standin.Host;

class SnowFriendTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void stacksSnowmenOnThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		SnowFriend event = TestHost.get(host, SnowFriend.class);
		TestHost.activate(event);
		TestHost.activate(event);
		// Copying gives indexed access. The asserts rely on the world listing snowmen in spawn
		// order, so index 0 is the one on the player and index 1 sits on top of it.
		List<Snowman> snowmen = List.copyOf(alice.getWorld().getEntitiesByClass(Snowman.class));
		assertEquals(List.of(snowmen.get(0)), alice.getPassengers());
		assertEquals(List.of(snowmen.get(1)), snowmen.get(0).getPassengers());
	}
}
