/*
 * Checks that HalfAHeart sets the base max health of online players to 1 while it runs and then
 * restores each player's own earlier base. A second activation keeps it pinned longer, and a
 * player who quits mid-effect leaves with the default restored.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class HalfAHeartTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void pinsMaxHealthAtHalfAHeartThenRestoresIt() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		AttributeInstance maxHealth = alice.getAttribute(Attribute.MAX_HEALTH);
		// A base of 24 differs from the default 20, so a restore to 24 proves the player's own
		// value was saved.
		maxHealth.setBaseValue(24);
		// The transient +4 modifier sits on the same attribute, and the checks read only
		// getBaseValue, so that is the value the event pins and restores.
		maxHealth.addTransientModifier(new AttributeModifier(new NamespacedKey("test", "armor"), 4, AttributeModifier.Operation.ADD_NUMBER));
		host.command("pause");
		TestHost.activate(TestHost.get(host, HalfAHeart.class));
		host.tick(1);
		// One tick after activation the base is 1.0, half a heart.
		assertEquals(1.0, maxHealth.getBaseValue());
		host.tick(199);
		// The second activation comes at tick 200, while the first is still running.
		TestHost.activate(TestHost.get(host, HalfAHeart.class));
		host.tick(400 + 199);
		// At tick 799 the base is still pinned. At tick 800, 600 ticks after the second
		// activation, it returns to 24, not to the pinned 1.
		assertEquals(1.0, maxHealth.getBaseValue());
		host.tick(1);
		assertEquals(24, maxHealth.getBaseValue());
		TestHost.activate(TestHost.get(host, HalfAHeart.class));
		host.tick(1);
		// Bob quits while a third activation is running, and his base max health reads the default
		// 20 afterwards, so the restore also runs when a player leaves.
		host.quit("Bob");
		assertEquals(20, bob.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
	}
}
