/*
 * Checks that a thrown egg's landing sets a respawn point, which later turns fatal damage into a
 * teleport there at full health.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class AniviaPassiveTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void eggSetsRespawnPointThatSavesFromFatalDamage() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, AniviaPassive.class));
		assertEquals(Material.EGG, alice.getInventory().getItem(0).getType());
		Egg egg = alice.getWorld().spawn(alice.getLocation(), Egg.class);
		egg.setShooter(alice);
		var events = host.server().getPluginManager();
		// Fires the hit directly, with the egg shot by the player landing on block 20, 63, 0.
		events.callEvent(new ProjectileHitEvent(egg, null, alice.getWorld().getBlockAt(20, 63, 0), BlockFace.UP));
		assertEquals("Respawn point set.", TestHost.state(alice).messages().getLast());
		// Damage of 5 at health 5 would be fatal, so the event is expected to be cancelled.
		alice.setHealth(5);
		var damage = new EntityDamageEvent(alice, EntityDamageEvent.DamageCause.FALL, 5);
		events.callEvent(damage);
		assertTrue(damage.isCancelled());
		// Block 20, 63 maps to x 20 + 0.5 = 20.5 and y 63 + 1.1 = 64.1.
		assertEquals(20.5, alice.getLocation().getX());
		assertEquals(64.1, alice.getLocation().getY(), 1e-9);
		assertEquals(20, alice.getHealth());
	}
}
