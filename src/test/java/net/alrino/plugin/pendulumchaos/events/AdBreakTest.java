/*
 * Checks that an ad break pins the player, invulnerable, under a placeholder subtitle and undoes
 * both afterwards, also when activated twice.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class AdBreakTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void pinsPlayerWithSubtitlesThenRestores() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, AdBreak.class));
		host.tick(1);
		assertTrue(alice.isInvulnerable());
		// The recorded title reads "Ad Break / " followed by a placeholder ad numbered 1 or 2.
		assertTrue(TestHost.state(alice).titles().getLast().matches("Ad Break / Placeholder ad [12]"));
		alice.teleport(alice.getLocation().add(5, 0, 0));
		host.tick(1);
		// A tick later the player is back at the spawn x of 0.5, so the 5 block teleport was
		// undone.
		assertEquals(0.5, alice.getLocation().getX());
		host.tick(700);
		assertFalse(alice.isInvulnerable());
		assertEquals("Ad Break / ", TestHost.state(alice).titles().getLast());
	}

	@Test
	void activatedAgainDuringTheAdStillRestores() throws Exception {
		// Sets timers.overworld to 600 in the config before this start.
		host = TestHost.startWith(config -> config.getAsJsonObject("timers").addProperty("overworld", 600));
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, AdBreak.class));
		host.tick(1);
		TestHost.activate(TestHost.get(host, AdBreak.class));
		host.tick(2 * 640);
		assertFalse(alice.isInvulnerable());
	}
}
