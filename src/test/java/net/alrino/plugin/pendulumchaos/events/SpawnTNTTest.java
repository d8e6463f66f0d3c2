/*
 * Checks that SpawnTNT, at activation and without any ticks, places four primed TNT entities, each
 * exactly 3 blocks from the player within 1e-9. It also checks that the block at the player's feet
 * becomes a cobweb.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.junit.jupiter.api.*;
import standin.Host;

class SpawnTNTTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void ringsThePlayerWithTntInACobweb() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SpawnTNT.class));
		var tnt = alice.getWorld().getEntitiesByClass(TNTPrimed.class);
		assertEquals(4, tnt.size());
		tnt.forEach(t -> assertEquals(3, t.getLocation().distance(alice.getLocation()), 1e-9));
		// The block at the player's own location is the one the cobweb must fill.
		assertEquals(Material.COBWEB, alice.getLocation().getBlock().getType());
	}
}
