/*
 * Puts short grass at the player's feet, activates the event and checks that fire appears only
 * after a delay: still grass after 5 ticks, fire by tick 12.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

import standin.Host;

class OneGTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void setsFireAtTheFeetOnGroundAndGrass() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Block feet = alice.getLocation().getBlock();
		feet.setType(Material.SHORT_GRASS);
		TestHost.activate(TestHost.get(host, OneG.class));
		host.tick(5);
		assertEquals(Material.SHORT_GRASS, feet.getType());
		host.tick(7);
		// The fire replaces the grass in the feet block itself.
		assertEquals(Material.FIRE, feet.getType());
	}
}
