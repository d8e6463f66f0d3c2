/*
 * Checks that the food-time event empties the hunger bar.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FoodTimeTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void emptiesTheHungerBar() {
		Player alice = host.join("Alice");
		// Activation alone, with no extra ticks, must drop the food level to zero.
		TestHost.activate(TestHost.get(host, FoodTime.class));
		assertEquals(0, alice.getFoodLevel());
	}
}
