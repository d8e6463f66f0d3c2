/*
 * Checks that one of two players spectates the other for 600 ticks and then returns to survival at
 * the spot they left.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class CoStreamTimeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void otherPlayerSpectatesTargetThenReturns() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		TestHost.activate(TestHost.get(host, CoStreamTime.class));
		// Either player may be chosen as viewer, so the roles are read from the game modes.
		Player viewer = alice.getGameMode() == GameMode.SPECTATOR ? alice : bob;
		Player target = viewer == alice ? bob : alice;
		assertEquals(GameMode.SURVIVAL, target.getGameMode());
		assertEquals(target, viewer.getSpectatorTarget());
		assertEquals(" / You are now co-streaming the gameplay of: " + target.getName(), TestHost.state(viewer).titles().getLast());
		var start = viewer.getLocation();
		// Moves the viewer 30 blocks over and 5 up, to show that the return restores the starting
		// location.
		viewer.teleport(start.clone().add(30, 5, 0));
		host.tick(600);
		assertEquals(GameMode.SURVIVAL, viewer.getGameMode());
		assertEquals(start, viewer.getLocation());
	}
}
