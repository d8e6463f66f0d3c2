/*
 * Checks that the fart event first removes the player from their mount and, one tick later, gives
 * them an upward velocity of 3.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FartTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dismountsThenLaunchesUpOneTickLater() {
		Player alice = host.join("Alice");
		Pig pig = alice.getWorld().spawn(alice.getLocation(), Pig.class);
		pig.addPassenger(alice);
		TestHost.activate(TestHost.get(host, Fart.class));
		assertEquals(List.of(), pig.getPassengers());
		// Velocity is still zero in the activation tick, because the launch only follows one tick
		// after the dismount.
		assertEquals(new Vector(), alice.getVelocity());
		host.tick(1);
		assertEquals(new Vector(0, 3, 0), alice.getVelocity());
	}
}
