/*
 * Activates the event and checks for four skeleton horses, each carrying a skeleton in an iron
 * helmet and standing exactly three blocks from the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.SkeletonHorse;
import org.junit.jupiter.api.*;
import standin.Host;

class SkeletonJockeyTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void helmetedSkeletonsRideSkeletonHorses() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SkeletonJockey.class));
		var horses = alice.getWorld().getEntitiesByClass(SkeletonHorse.class);
		assertEquals(4, horses.size());
		for (SkeletonHorse horse : horses) {
			// Only the first passenger is read and cast to Skeleton, so a horse with no rider
			// fails here with an index error.
			Skeleton skeleton = (Skeleton) horse.getPassengers().get(0);
			assertEquals(Material.IRON_HELMET, skeleton.getEquipment().getHelmet().getType());
			assertEquals(3, horse.getLocation().distance(alice.getLocation()), 1e-9);
		}
	}
}
