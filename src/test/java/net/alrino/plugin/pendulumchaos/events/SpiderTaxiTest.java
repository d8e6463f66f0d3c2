/*
 * Checks that SpiderTaxi seats the player on a spider and sets the spider's velocity each tick. It
 * also checks that only fall damage is cancelled, and only while the player is still riding.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Spider;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class SpiderTaxiTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	/**
	 * Fires a 5-damage event of the given cause through the plugin manager and returns whether any
	 * listener cancelled it.
	 */
	boolean fall(Player player, DamageCause cause) {
		EntityDamageEvent event = new EntityDamageEvent(player, cause, 5);
		host.server().getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void spiderHopsForwardWithNoFallDamageWhileRidden() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SpiderTaxi.class));
		Spider spider = alice.getWorld().getEntitiesByClass(Spider.class).iterator().next();
		assertEquals(List.of(alice), spider.getPassengers());
		host.tick(1);
		// One tick after activation the velocity must equal (0, 0.5, 0.5) exactly, by Vector
		// equality.
		assertEquals(new Vector(0, 0.5, 0.5), spider.getVelocity());
		// Fall damage is cancelled but lightning is not, so the listener decides by cause.
		assertTrue(fall(alice, DamageCause.FALL));
		assertFalse(fall(alice, DamageCause.LIGHTNING));
		spider.removePassenger(alice);
		// One tick after dismounting, fall damage goes through again, so the check follows whether
		// the player is still a passenger.
		host.tick(1);
		assertFalse(fall(alice, DamageCause.FALL));
	}
}
