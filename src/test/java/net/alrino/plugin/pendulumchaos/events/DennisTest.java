/*
 * Checks that the Dennis event spawns exactly one wolf, standing at the player's location, tamed
 * to that player and given the custom name Dennis.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DennisTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsAWolfNamedDennisOwnedByThePlayer() {
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Dennis.class));
		// The entity collection is copied into a list so it can be counted and indexed.
		List<Wolf> wolves = List.copyOf(alice.getWorld().getEntitiesByClass(Wolf.class));
		assertEquals(1, wolves.size());
		assertEquals(alice, wolves.get(0).getOwner());
		assertEquals(Component.text("Dennis"), wolves.get(0).customName());
		assertEquals(alice.getLocation(), wolves.get(0).getLocation());
	}
}
