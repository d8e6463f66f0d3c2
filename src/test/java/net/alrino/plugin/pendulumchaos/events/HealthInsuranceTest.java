/*
 * Checks that HealthInsurance gives regeneration at amplifier 2 straight away and fills the food
 * bar to 20 only once 120 ticks have passed.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class HealthInsuranceTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void regeneratesThenFillsTheFoodBar() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		// Food starts at 3 so the refill is visible.
		alice.setFoodLevel(3);
		TestHost.activate(TestHost.get(host, HealthInsurance.class));
		assertEquals(2, alice.getPotionEffect(PotionEffectType.REGENERATION).getAmplifier());
		host.tick(119);
		// The food level is still 3 at tick 119 and reaches 20 at tick 120, which fixes the delay
		// of the refill.
		assertEquals(3, alice.getFoodLevel());
		host.tick(1);
		assertEquals(20, alice.getFoodLevel());
	}
}
