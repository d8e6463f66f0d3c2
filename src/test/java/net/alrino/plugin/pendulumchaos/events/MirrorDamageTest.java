/*
 * Fires attack events between two players straight through the plugin manager and checks whose
 * health changes before and after the event is active.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.*;

import standin.DamageSourceImpl;
import standin.Host;

class MirrorDamageTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	/**
	 * Builds an entity attack of 3 damage from attacker to victim and dispatches it to every
	 * registered listener.
	 */
	private void hit(Player attacker, Player victim) {
		host.server().getPluginManager().callEvent(new EntityDamageByEntityEvent(attacker, victim,
				DamageCause.ENTITY_ATTACK, DamageSourceImpl.of(attacker), 3));
	}

	@Test
	void activePlayersTakeTheDamageTheyDeal() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		hit(alice, bob);
		assertEquals(20, alice.getHealth());
		TestHost.activate(TestHost.get(host, MirrorDamage.class));
		hit(alice, bob);
		// Once active, the attacker takes the 3 it dealt (20 - 3 = 17), while the victim stays at
		// 20; before activation the same hit left the attacker at 20.
		assertEquals(17, alice.getHealth());
		assertEquals(20, bob.getHealth());
	}
}
