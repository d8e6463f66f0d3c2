/*
 * Activates the event and checks that the player's base max health becomes 18 and that current
 * health is held at that new maximum.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class RemoveAHeartTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void takesTwoMaxHealthAndCapsHealth() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, RemoveAHeart.class));
		assertEquals(18, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		assertEquals(18, alice.getHealth());
	}
}
