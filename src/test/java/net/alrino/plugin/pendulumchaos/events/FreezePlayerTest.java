/*
 * Checks that the freeze-player event grants flight and, for ten seconds, keeps the player in
 * place while still letting them look around. Move events lose their position change but keep the
 * new yaw, velocity is zeroed each tick, and normal movement returns afterwards.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class FreezePlayerTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	/**
	 * Fires a move event through the plugin manager and returns the destination as listeners left
	 * it, so a rewritten target shows up in the result.
	 */
	private Location move(Player player, Location to) {
		PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
		host.server().getPluginManager().callEvent(event);
		return event.getTo();
	}

	@Test
	void pinnedInPlaceButMayLookAroundForTenSeconds() {
		Player alice = host.join("Alice");
		Location spot = alice.getLocation();
		TestHost.activate(TestHost.get(host, FreezePlayer.class));
		assertTrue(alice.getAllowFlight());
		Location walked = spot.clone().add(1, 0, 0);
		walked.setYaw(90);
		Location kept = spot.clone();
		kept.setYaw(90);
		// The walked target is one block east with yaw 90, and the returned target must keep the
		// yaw but stay at the original position.
		assertEquals(kept, move(alice, walked));
		alice.setVelocity(new Vector(0, 1, 0));
		host.tick(1);
		assertEquals(new Vector(), alice.getVelocity());
		// 1 + 199 = 200 ticks end the freeze, after which the walked target passes through
		// unchanged.
		host.tick(10 * 20 - 1);
		assertFalse(alice.getAllowFlight());
		assertEquals(walked, move(alice, walked));
	}
}
