/*
 * Activates the event and takes the chicken the player rides, then checks the ride over its timer:
 * a dismounted player is put back one tick later while the chicken keeps moving. When the timer
 * hits 0 the player is off and has been given a velocity.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class SideQuestTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void playerRidesAJitteryChickenFor10Seconds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		SideQuest event = TestHost.get(host, SideQuest.class);
		TestHost.activate(event);
		Chicken chicken = alice.getWorld().getEntitiesByClass(Chicken.class).iterator().next();
		chicken.removePassenger(alice);
		host.tick(1);
		assertEquals(List.of(alice), chicken.getPassengers());
		assertNotEquals(new Vector(), chicken.getVelocity());
		// A reading of 199 after one tick means the timer started at 200 and counts down one per
		// tick.
		assertEquals(199, event.getDisplayTimer().getTicksForPlayer(alice));
		host.tick(199);
		assertEquals(List.of(), chicken.getPassengers());
		assertNotEquals(new Vector(), alice.getVelocity());
		assertEquals(0, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
