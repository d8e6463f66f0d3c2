/*
 * Fires a bed-enter event on a placed bed once before activation and once after it, and checks
 * that only the second removes the bed and records an explosion.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.junit.jupiter.api.*;

import standin.Host;
import standin.WorldImpl;

class NetherBedTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void bedsExplodeForActivePlayers() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Block bed = alice.getWorld().getBlockAt(2, 64, 0);
		bed.setType(Material.RED_BED);
		host.server().getPluginManager().callEvent(new PlayerBedEnterEvent(alice, bed));
		assertEquals(Material.RED_BED, bed.getType());
		TestHost.activate(TestHost.get(host, NetherBed.class));
		host.server().getPluginManager().callEvent(new PlayerBedEnterEvent(alice, bed));
		assertEquals(Material.AIR, bed.getType());
		// The explosion list must hold exactly one entry, power 5 at the bed with both flags true,
		// so the first bed entry must have recorded none.
		assertEquals(List.of(new WorldImpl.Explosion(bed.getLocation(), 5, true, true)), WorldImpl.of(alice.getWorld()).explosions());
	}
}
