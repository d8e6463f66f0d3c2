/*
 * Checks that Hovercraft seats the player in a boat and sets the boat's velocity each tick. The
 * boat is lifted toward a hover height and pushed along the player's facing.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class HovercraftTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void seatsThePlayerInABoatPushedUpAndForward() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Hovercraft.class));
		Boat boat = alice.getWorld().getEntitiesByClass(Boat.class).iterator().next();
		// The player must be the boat's first passenger right after activation.
		assertEquals(alice, boat.getPassengers().getFirst());
		host.tick(1);
		// 1.62 above the ground of a hover height of 4: up 0.1 * (1 - 1.62 / 4); yaw 0 heads +Z
		Vector velocity = boat.getVelocity();
		assertEquals(0.0595, velocity.getY(), 1e-9);
		assertEquals(0.1, velocity.getZ(), 1e-9);
		// With the rider removed, a further tick still leaves the boat moving +Z at 0.1, so losing
		// the passenger does not stop the boat.
		boat.removePassenger(alice);
		host.tick(1);
		assertEquals(0.1, boat.getVelocity().getZ(), 1e-9);
	}
}
