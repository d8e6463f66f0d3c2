/*
 * Configures karma with debug output, a positivity effect of 2 and a positivity bias of 0.5, and
 * gives AddAHeart and DayTime their own karma offsets. It then pushes each event's offset and
 * checks the resulting axis values. It also checks the debug line sent to console and player, and
 * the error score that weights later picks.
 */
package net.alrino.plugin.pendulumchaos.modules.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.events.AddAHeart;
import net.alrino.plugin.pendulumchaos.events.DayTime;
import net.alrino.plugin.pendulumchaos.modules.events.karma.KarmaTracker;

import org.junit.jupiter.api.Test;

import standin.Backed;
import standin.ConsoleImpl;

class KarmaTrackerTest {
	@Test
	void winnerMovesKarmaWithBiasAndEffectAndWeightsTheNextPicks() throws Exception {
		var host = TestHost.startWith(config -> {
			JsonObject karma = config.getAsJsonObject("karma");
			karma.addProperty("debug", true);
			karma.getAsJsonObject("effect").addProperty("positivity", 2.0);
			karma.getAsJsonObject("bias").addProperty("positivity", 0.5);
			JsonObject events = config.getAsJsonObject("events");
			events.getAsJsonObject("AddAHeart").getAsJsonObject("karma").addProperty("positivity", -1.0);
			events.getAsJsonObject("DayTime").getAsJsonObject("karma").addProperty("calmness", 1.5);
		});
		try {
			var alice = host.join("Alice");
			KarmaTracker karma = TestHost.get(host, KarmaTracker.class);
			AddAHeart heart = TestHost.get(host, AddAHeart.class);
			DayTime day = TestHost.get(host, DayTime.class);

			// Worked: offset -1 scaled by 1 + 0.5 and then by 2 gives -3; calmness has no bias or
			// effect set, so DayTime adds its 1.5 unscaled.
			karma.pushEffectiveOffset(heart);
			assertEquals(-3.0, karma.getPositivity().getValue(), "-1 x (1 + bias 0.5) x effect 2");
			karma.pushEffectiveOffset(day);
			assertEquals(1.5, karma.getCalmness().getValue(), "no bias, effect 1");
			String state = "Karma {Positivity: -3.0, Calmness: 1.5}";
			assertTrue(Backed.<ConsoleImpl>state(host.server().getConsoleSender()).messages().contains(state));
			assertTrue(TestHost.state(alice).messages().contains(state), "karma debug is on");

			// Each expected error is the sum of absolute axis values after that event's offset is
			// pushed once more from the current state. Heart gives 6 + 1.5 = 7.5 and day gives 3 +
			// 3 = 6.
			assertEquals(6 + 1.5, karma.getKarmaError(heart), "another heart: positivity -6, calmness 1.5");
			assertEquals(3 + 3.0, karma.getKarmaError(day), "another day: positivity -3, calmness 3");
		} finally {
			host.stop();
		}
	}
}
