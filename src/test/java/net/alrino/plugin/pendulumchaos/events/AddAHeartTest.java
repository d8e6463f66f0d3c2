/*
 * Checks that each activation adds two to base max health without healing, and that death resets
 * it.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class AddAHeartTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void addsTwoMaxHealthUntilRespawn() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		AddAHeart event = TestHost.get(host, AddAHeart.class);
		TestHost.activate(event);
		TestHost.activate(event);
		// Two activations give 20 + 2 + 2 = 24, while current health stays at 20.
		assertEquals(24, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		assertEquals(20, alice.getHealth());
		// Damage of 100 is fatal, and after the respawn the base is 20 again.
		alice.damage(100);
		assertEquals(20, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		assertEquals(20, alice.getHealth());
	}
}
