/*
 * Activates the event, runs 20 ticks and counts the sand in a box above the player's area.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import standin.Host;

class SandDeliveryTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsThreeLayersOfSandTenBlocksUpOncePerSecond() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SandDelivery.class));
		host.tick(20);
		int sand = 0;
		for (int x = -6; x <= 6; x++)
			for (int y = 73; y <= 79; y++)
				for (int z = -6; z <= 6; z++)
					if (alice.getWorld().getBlockAt(x, y, z).getType() == Material.SAND) sand += y % 2 == 0 ? 1 : 100;
		assertEquals(27, sand);
	}
}
