/*
 * Checks that SpawnWarden spawns an aggressive warden targeting the player and removes it after
 * exactly 600 ticks. It also checks that while the game is paused, each direct activation still
 * removes its own warden.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Warden;
import org.junit.jupiter.api.*;
import standin.Host;

class SpawnWardenTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void wardenHuntsThePlayerFor30Seconds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SpawnWarden.class));
		Warden warden = alice.getWorld().getEntitiesByClass(Warden.class).iterator().next();
		assertEquals(alice, warden.getTarget());
		assertTrue(warden.isAggressive());
		// 599 ticks leave the warden valid and the 600th removes it, which fixes the lifetime at
		// exactly 600 ticks.
		host.tick(599);
		assertTrue(warden.isValid());
		host.tick(1);
		assertFalse(warden.isValid());

		// With the game paused, two activations give two wardens. After 2 × 600 = 1200 ticks none
		// remain, so removal still runs while paused.
		host.command("pause");
		TestHost.activate(TestHost.get(host, SpawnWarden.class));
		TestHost.activate(TestHost.get(host, SpawnWarden.class));
		assertEquals(2, alice.getWorld().getEntitiesByClass(Warden.class).size());
		host.tick(2 * 600);
		assertEquals(0, alice.getWorld().getEntitiesByClass(Warden.class).size());
	}
}
