/*
 * Activates the event with one player in the default game mode and one set to creative, checks the
 * fire resistance given, then sets both on fire.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;

import standin.Host;

class ObsidianSkinTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void putsOutPlayersWithFireResistance() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		bob.setGameMode(org.bukkit.GameMode.CREATIVE);
		TestHost.activate(TestHost.get(host, ObsidianSkin.class));
		assertEquals(0, alice.getPotionEffect(PotionEffectType.FIRE_RESISTANCE).getAmplifier());
		assertEquals(600, alice.getPotionEffect(PotionEffectType.FIRE_RESISTANCE).getDuration());
		alice.setFireTicks(100);
		bob.setFireTicks(100);
		host.tick(1);
		assertEquals(0, alice.getFireTicks());
		// After one tick only the default-mode player is put out; the creative player keeps all
		// 100 fire ticks.
		assertEquals(100, bob.getFireTicks());
	}
}
