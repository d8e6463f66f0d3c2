/*
 * Checks the double-hearts event. It raises the max-health base from 20 to 40 and fills health to
 * 40, and it restores 20 when a player quits or after 15 seconds. The second half activates the
 * event twice while paused and checks that the runs do not stack above 40 and still end back at
 * 20.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DoubleHeartsTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void doublesMaxHealthUntilTheEndOrQuit() {
		Player alice = host.join("Alice"), bob = host.join("Bob");
		TestHost.activate(TestHost.get(host, DoubleHearts.class));
		assertEquals(40, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		assertEquals(40, alice.getHealth());
		host.quit("Bob");
		assertEquals(20, bob.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		// 15 * 20 - 1 = 299 ticks keep the bonus, and the 300th tick ends it.
		host.tick(15 * 20 - 1);
		assertEquals(40, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		host.tick(1);
		assertEquals(20, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());

		host.command("pause");
		TestHost.activate(TestHost.get(host, DoubleHearts.class));
		TestHost.activate(TestHost.get(host, DoubleHearts.class));
		assertEquals(40, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
		// 2 * 15 * 20 = 600 ticks covers both overlapping runs.
		host.tick(2 * 15 * 20);
		assertEquals(20, alice.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
	}
}
