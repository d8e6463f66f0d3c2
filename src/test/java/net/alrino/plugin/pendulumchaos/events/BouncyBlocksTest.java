/*
 * Checks that landing bounces the player up with a slime sound, and that only fall damage is
 * cancelled while the event is active.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class BouncyBlocksTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void landingBouncesAndFallDamageIsCancelled() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, BouncyBlocks.class));
		// A downward velocity plus a move from one block higher to the current spot counts as a
		// landing here.
		alice.setVelocity(new Vector(0, -0.5, 0));
		var events = host.server().getPluginManager();
		events.callEvent(new PlayerMoveEvent(alice, alice.getLocation().add(0, 1, 0), alice.getLocation()));
		// The bounce sets the y velocity to 1.
		assertEquals(1, alice.getVelocity().getY());
		assertTrue(TestHost.state(alice).sounds().contains(Sound.BLOCK_SLIME_BLOCK_FALL));
		var fall = new EntityDamageEvent(alice, DamageCause.FALL, 5);
		// An attack hit of the same amount shows that the cancel applies only to falls.
		var hit = new EntityDamageEvent(alice, DamageCause.ENTITY_ATTACK, 5);
		events.callEvent(fall);
		events.callEvent(hit);
		assertTrue(fall.isCancelled());
		assertFalse(hit.isCancelled());
	}
}
