/*
 * Activates the event and checks that the joined player received this exact message text; any
 * change to the wording breaks the test.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class NothingTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void tellsThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Nothing.class));
		assertTrue(TestHost.state(alice).messages().contains("Nothing ever happens."));
	}
}
