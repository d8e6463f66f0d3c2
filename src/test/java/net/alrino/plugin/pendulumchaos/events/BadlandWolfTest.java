/*
 * Checks that activation spawns a striped wolf named "-3 hours" exactly at the player's location,
 * judged by variant, name and position.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class BadlandWolfTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsNamedStripedWolf() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, BadlandWolf.class));
		// Takes the first wolf found in the player's world as the one the activation spawned.
		Wolf wolf = alice.getWorld().getEntitiesByClass(Wolf.class).iterator().next();
		assertEquals(Wolf.Variant.STRIPED, wolf.getVariant());
		assertEquals(Component.text("-3 hours"), wolf.customName());
		assertEquals(alice.getLocation(), wolf.getLocation());
	}
}
