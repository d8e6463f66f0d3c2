/*
 * Checks that the player is put in adventure mode on activation and back in survival after 600
 * ticks.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class AdventureTimeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void adventureForDurationThenSurvival() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, AdventureTime.class));
		assertEquals(GameMode.ADVENTURE, alice.getGameMode());
		// At 598 ticks the player is still in adventure, and two more ticks, 600 in all, restore
		// survival.
		host.tick(598);
		assertEquals(GameMode.ADVENTURE, alice.getGameMode());
		host.tick(2);
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
	}
}
