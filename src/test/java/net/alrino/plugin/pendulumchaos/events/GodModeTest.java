/*
 * Checks that GodMode gives the player six effects for 600 ticks at the highest amplifier an int
 * can hold. It then checks that the event's display timer counts down in step with those effects.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import standin.Host;

class GodModeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void grantsSixMaximalEffectsAndTimesThemByResistance() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		GodMode event = TestHost.get(host, GodMode.class);
		TestHost.activate(event);
		// Each of the six types is checked on its own, so a missing effect would fail with a null
		// effect here.
		for (PotionEffectType type : new PotionEffectType[] {FIRE_RESISTANCE, INSTANT_HEALTH, REGENERATION, RESISTANCE, STRENGTH, WATER_BREATHING}) {
			PotionEffect effect = alice.getPotionEffect(type);
			assertEquals(600, effect.getDuration());
			// Integer.MAX_VALUE is the largest int, so no stronger amplifier can be set through
			// this API.
			assertEquals(Integer.MAX_VALUE, effect.getAmplifier());
		}
		host.tick(100);
		// After 100 ticks the player's timer reads 500, which is 600 minus the elapsed ticks, so
		// it follows the remaining duration of the granted effects.
		assertEquals(500, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
