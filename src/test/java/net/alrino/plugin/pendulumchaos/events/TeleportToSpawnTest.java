/*
 * Checks that TeleportToSpawn moves a player standing in the nether to the overworld's spawn
 * location and into the overworld.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class TeleportToSpawnTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void bringsPlayersFromAnyWorldToTheOverworldSpawn() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		// Starting in the nether means the event must use the overworld's spawn, not the spawn of
		// the player's current world.
		alice.teleport(new Location(host.server().getWorld("world_nether"), 5, 80, 5));
		TestHost.activate(TestHost.get(host, TeleportToSpawn.class));
		World overworld = host.server().getWorld("world");
		assertEquals(overworld.getSpawnLocation(), alice.getLocation());
		// The world is checked separately, on top of the location equality above.
		assertEquals(overworld, alice.getWorld());
	}
}
