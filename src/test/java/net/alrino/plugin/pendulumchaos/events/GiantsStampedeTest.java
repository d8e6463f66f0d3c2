/*
 * Drives GiantsStampede through one landing. A giant appears 100 blocks above the player, and its
 * fall damage is cancelled while its health is set to 5. On the next tick after it reaches the
 * ground, it causes one explosion, digs out nearby ground and is launched upward again.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.*;
import standin.Host;
import standin.WorldImpl;

class GiantsStampedeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void landingGiantsExplodeDigAndJumpAgain() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		World world = alice.getWorld();
		TestHost.activate(TestHost.get(host, GiantsStampede.class));
		Giant giant = world.getEntitiesByClass(Giant.class).iterator().next();
		// The player stands at y 64, so y 164 puts the giant 100 blocks overhead.
		assertEquals(164, giant.getLocation().getY());
		// A 50-point fall hit would normally hurt the giant; the listener must cancel it and leave
		// health at 5.
		EntityDamageEvent fall = new EntityDamageEvent(giant, DamageCause.FALL, 50);
		host.server().getPluginManager().callEvent(fall);
		assertTrue(fall.isCancelled());
		assertEquals(5, giant.getHealth());
		// Moving the giant 10 blocks east and 100 blocks down places it at ground level, so the
		// next tick sees it as landed.
		giant.teleport(giant.getLocation().add(10, -100, 0));
		host.tick(1);
		assertEquals(1, WorldImpl.of(world).explosions().size());
		// The block at (13, 63, 3) is dug out but (14, 63, 0) keeps its grass, which limits how
		// far east the dig reaches from the landing spot.
		assertEquals(Material.AIR, world.getBlockAt(13, 63, 3).getType());
		assertEquals(Material.GRASS_BLOCK, world.getBlockAt(14, 63, 0).getType());
		assertTrue(giant.getVelocity().getY() >= 1);
	}
}
