/*
 * Activates the event twelve times and checks that twelve vehicles appear, each ready to ride:
 * horses saddled and tamed, anything else a saddled pig, plus one dropped carrot on a stick per
 * pig.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;
import standin.Host;

class RideRouletteTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void spawnsReadyToRideMounts() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		RideRoulette event = TestHost.get(host, RideRoulette.class);
		for (int i = 0; i < 12; i++) TestHost.activate(event);
		var rides = alice.getWorld().getEntitiesByClass(Vehicle.class);
		assertEquals(12, rides.size());
		for (Vehicle ride : rides) {
			// Every vehicle that is not an AbstractHorse is cast to Pig, so any other kind of
			// mount fails this test with a ClassCastException.
			if (ride instanceof AbstractHorse horse) {
				assertEquals(Material.SADDLE, horse.getInventory().getSaddle().getType());
				assertTrue(horse.isTamed());
			} else assertTrue(((Pig) ride).hasSaddle());
		}
		long carrots = alice.getWorld().getEntitiesByClass(Item.class).stream()
				.filter(i -> i.getItemStack().getType() == Material.CARROT_ON_A_STICK).count();
		assertEquals(alice.getWorld().getEntitiesByClass(Pig.class).size(), carrots);
	}
}
