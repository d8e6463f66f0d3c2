/*
 * Checks that TimeToBeARat hurts players who are not sneaking and keeps a per-player display
 * timer. The timer must read 0 once the player quits.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class TimeToBeARatTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void hurtsPlayersWhoDoNotSneakUntilTheyQuit() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		bob.setSneaking(true);
		TimeToBeARat event = TestHost.get(host, TimeToBeARat.class);
		TestHost.activate(event);
		// After 10 ticks the non-sneaking player falls from 20 to 15 health, and the sneaking one
		// stays at 20.
		host.tick(10);
		assertEquals(15, alice.getHealth());
		assertEquals(20, bob.getHealth());
		// 290 ticks remain on her display timer at this point.
		assertEquals(290, event.getDisplayTimer().getTicksForPlayer(alice));
		// Quitting removes her from the timer, so it reads 0.
		host.quit("Alice");
		assertEquals(0, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
