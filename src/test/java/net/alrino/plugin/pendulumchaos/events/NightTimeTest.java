/*
 * Activates the event and checks that the player's world time is 13000 at once, with no ticks run,
 * so the change happens during activation.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class NightTimeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void setsTheWorldToNight() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, NightTime.class));
		assertEquals(13000, alice.getWorld().getTime());
	}
}
