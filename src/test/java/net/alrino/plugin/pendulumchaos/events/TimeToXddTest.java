/*
 * Checks that TimeToXdd spawns silverfish with custom names from a fixed set of five. Each one
 * must target the player and stand at ground height near them.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.ServerImpl;

class TimeToXddTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsFiveNamedSilverfishHuntingThePlayer() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, TimeToXdd.class));
		Collection<Silverfish> silverfish = alice.getWorld().getEntitiesByClass(Silverfish.class);
		// The plain text of each name goes into a set, so this compares which names appear, not
		// how many fish carry them.
		assertEquals(Set.of("Baus", "Velja", "Nemesis", "Crownie", "Rekkles"),
				silverfish.stream().map(s -> ServerImpl.plain(s.customName())).collect(Collectors.toSet()));
		for (Silverfish fish : silverfish) {
			assertEquals(alice, fish.getTarget());
			assertEquals(64, fish.getLocation().getY());
			// 2.5 × √2, about 3.54 blocks, is the corner distance of a square with half-width 2.5
			// and bounds how far each fish may be.
			assertTrue(fish.getLocation().distance(alice.getLocation()) <= 2.5 * Math.sqrt(2));
		}
	}
}
