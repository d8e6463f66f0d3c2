/*
 * Activates the event for one joined player, then checks the weakness effect it applied and the
 * display timer that follows the effect's remaining time.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;

import standin.Host;

class MalzaharTimeTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void weakensForTheDuration() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		MalzaharTime event = TestHost.get(host, MalzaharTime.class);
		TestHost.activate(event);
		PotionEffect effect = alice.getPotionEffect(PotionEffectType.WEAKNESS);
		assertEquals(999, effect.getAmplifier());
		assertEquals(600, effect.getDuration());
		host.tick(10);
		// After the 10 ticks just run, 600 - 10 gives 590, so the timer counts down one per tick.
		assertEquals(590, event.getDisplayTimer().getTicksForPlayer(alice));
	}
}
