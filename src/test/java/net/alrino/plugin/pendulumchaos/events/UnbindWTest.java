/*
 * Checks that UnbindW answers a forward move by a player riding a pig by setting the pig's
 * velocity against that move. Backward and sideways moves must leave the pig and the player
 * untouched.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class UnbindWTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void pushesTheRiddenVehicleBackOnForwardMovesOnly() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Location from = alice.getLocation();
		Pig pig = alice.getWorld().spawn(from, Pig.class);
		pig.addPassenger(alice);
		TestHost.activate(TestHost.get(host, UnbindW.class));
		// A 0.2 step toward positive z counts as forward, and the pig's z velocity becomes -π/2 ×
		// 0.2, about -0.314, with x at 0.
		host.server().getPluginManager().callEvent(new PlayerMoveEvent(alice, from, from.clone().add(0, 0, 0.2)));
		assertEquals(-Math.PI / 2 * 0.2, pig.getVelocity().getZ(), 1e-9);
		assertEquals(0, pig.getVelocity().getX(), 1e-9);
		// A backward step and a sideways step must leave the pig's velocity as it was and give the
		// player no velocity.
		host.server().getPluginManager().callEvent(new PlayerMoveEvent(alice, from, from.clone().add(0, 0, -0.2)));
		host.server().getPluginManager().callEvent(new PlayerMoveEvent(alice, from, from.clone().add(0.2, 0, 0)));
		assertEquals(-Math.PI / 2 * 0.2, pig.getVelocity().getZ(), 1e-9);
		assertEquals(0, alice.getVelocity().length());
	}
}
