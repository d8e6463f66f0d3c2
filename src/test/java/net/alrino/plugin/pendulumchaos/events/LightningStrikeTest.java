/*
 * Checks that the LightningStrike event spawns exactly one lightning bolt at the player's
 * location.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class LightningStrikeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void strikesAtThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		// The player is moved to (7, 64, 3), so a bolt at the origin would not match.
		alice.teleport(new Location(alice.getWorld(), 7, 64, 3));
		// The event class has the same simple name as Bukkit's LightningStrike entity imported
		// above, so it is written fully qualified here.
		TestHost.activate(TestHost.get(host, net.alrino.plugin.pendulumchaos.events.LightningStrike.class));
		var bolts = alice.getWorld().getEntitiesByClass(LightningStrike.class);
		assertEquals(1, bolts.size());
		assertEquals(alice.getLocation(), bolts.iterator().next().getLocation());
	}
}
