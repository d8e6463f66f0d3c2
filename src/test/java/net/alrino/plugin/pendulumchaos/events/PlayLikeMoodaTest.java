/*
 * Spawns a zombie ten blocks from a player, activates the event and checks that both glow; once
 * the zombie is moved 90 blocks farther, one tick clears its glowing while the player keeps it.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;

import standin.Host;

class PlayLikeMoodaTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void nearbyMobsGlowUntilTheyLeaveTheRange() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Zombie zombie = alice.getWorld().spawn(new Location(alice.getWorld(), 10, 64, 0), Zombie.class);
		PlayLikeMooda event = TestHost.get(host, PlayLikeMooda.class);
		TestHost.activate(event);
		// Activating twice in a row must still leave both entities glowing.
		TestHost.activate(event);
		assertTrue(alice.hasPotionEffect(PotionEffectType.GLOWING));
		assertTrue(zombie.hasPotionEffect(PotionEffectType.GLOWING));
		zombie.teleport(new Location(alice.getWorld(), 100, 64, 0));
		host.tick(1);
		assertFalse(zombie.hasPotionEffect(PotionEffectType.GLOWING));
		assertTrue(alice.hasPotionEffect(PotionEffectType.GLOWING));
	}
}
