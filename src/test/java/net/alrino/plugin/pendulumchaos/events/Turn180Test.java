/*
 * Checks that Turn180 adds 180 degrees to the player's yaw while leaving position and pitch
 * unchanged.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class Turn180Test {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void turnsThePlayerAroundInPlace() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		// Starts at (3.5, 64, -2.5) with yaw 30 and pitch 10. Afterwards yaw must be 210 with
		// everything else equal, under Location equality.
		alice.teleport(new Location(alice.getWorld(), 3.5, 64, -2.5, 30, 10));
		TestHost.activate(TestHost.get(host, Turn180.class));
		assertEquals(new Location(alice.getWorld(), 3.5, 64, -2.5, 210, 10), alice.getLocation());
	}
}
