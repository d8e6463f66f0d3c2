/*
 * Checks that Turbo raises the player's base movement speed from 0.1 to 1 for 600 ticks and then
 * restores the value it found. The restored value must be right even when activations overlap.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class TurboTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void boostsWalkingSpeedForItsDurationThenRestoresIt() throws Exception {
		host = TestHost.start();
		AttributeInstance speed = host.join("Alice").getAttribute(Attribute.MOVEMENT_SPEED);
		assertEquals(0.1, speed.getBaseValue());
		TestHost.activate(TestHost.get(host, Turbo.class));
		assertEquals(1, speed.getBaseValue());
		// 599 ticks keep the boost and the 600th restores 0.1.
		host.tick(599);
		assertEquals(1, speed.getBaseValue());
		host.tick(1);
		assertEquals(0.1, speed.getBaseValue());

		// Paused, with a custom base of 0.2, two overlapping activations must still end at 0.2, so
		// the second must not end up restoring the boosted value.
		host.command("pause");
		speed.setBaseValue(0.2);
		TestHost.activate(TestHost.get(host, Turbo.class));
		TestHost.activate(TestHost.get(host, Turbo.class));
		host.tick(2 * 600);
		assertEquals(0.2, speed.getBaseValue());
	}
}
