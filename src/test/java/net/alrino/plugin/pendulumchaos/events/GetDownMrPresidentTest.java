/*
 * Checks that GetDownMrPresident posts its chat warning at once and, when its 100-tick countdown
 * ends, damages a standing player but not one who is sneaking.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class GetDownMrPresidentTest {
	/**
	 * Assigned inside the test rather than in a setup hook, so each test can start its host its
	 * own way (KzDimaDownTest uses startWith); the after-each hook stops whichever host was
	 * started.
	 */
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void shootsPlayersWhoDoNotSneakAfterTheCountdown() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		// Bob sneaks before activation and so serves as the spared control, while Alice stands.
		bob.setSneaking(true);
		TestHost.activate(TestHost.get(host, GetDownMrPresident.class));
		// The warning must be the last message Alice received, read from the state TestHost
		// records for her.
		assertEquals("GET DOWN MR. PRESIDENT!", TestHost.state(alice).messages().getLast());
		// After 99 ticks Alice still has full health of 20; one more tick drops her to 2, an
		// 18-point hit, so the shot lands exactly on tick 100.
		host.tick(99);
		assertEquals(20, alice.getHealth());
		host.tick(1);
		assertEquals(2, alice.getHealth());
		assertEquals(20, bob.getHealth());
	}
}
