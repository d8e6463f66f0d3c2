/*
 * Checks that HawkTuah spawns a llama exactly at the player's location, aims it at that player and
 * gives it a fixed custom name.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import org.bukkit.entity.Llama;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class HawkTuahTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsANamedLlamaTargetingThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, HawkTuah.class));
		Llama llama = alice.getWorld().getEntitiesByClass(Llama.class).iterator().next();
		// The llama's target must be the player it was spawned for.
		assertEquals(alice, llama.getTarget());
		assertEquals(alice.getLocation(), llama.getLocation());
		// componentToString turns the Adventure name component into plain text, so the comparison
		// is on the characters of the name.
		assertEquals("✨xXxHawkTuahxXx✨", EventUtilities.componentToString(llama.customName()));
	}
}
