/*
 * Checks that activating the day-time event moves the world clock from night to morning.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DayTimeTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void setsTheWorldToMorning() {
		Player alice = host.join("Alice");
		// Starting at 18000, a night time, proves that the event actively sets the clock to 2000.
		alice.getWorld().setTime(18000);
		TestHost.activate(TestHost.get(host, DayTime.class));
		assertEquals(2000, alice.getWorld().getTime());
	}
}
