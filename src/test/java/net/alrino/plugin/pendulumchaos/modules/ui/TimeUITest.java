/*
 * With a 5 second overworld vote timer, checks the single boss bar. It is shown to the joined
 * player, and its progress and colour follow the countdown. Stopping the host hides it and drops
 * all players.
 */
package net.alrino.plugin.pendulumchaos.modules.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.ServerImpl;

class TimeUITest {
	@Test
	void everyPlayerSeesTheVoteProgressTurnYellowThenRed() throws Exception {
		var host = TestHost.startWith(config -> config.getAsJsonObject("timers").addProperty("overworld", 5));
		BossBar bar = ServerImpl.get().getBossBars().get(0);
		try {
			Player alice = host.join("Alice");
			assertEquals(List.of(alice), bar.getPlayers());
			// Five seconds is 100 ticks; green turns yellow between ticks 82 and 83, and red is
			// reached by tick 98.
			host.tick(82);
			assertEquals(0.8, bar.getProgress(), 1e-9);
			assertEquals(BarColor.GREEN, bar.getColor());
			host.tick(1);
			assertEquals(BarColor.YELLOW, bar.getColor());
			host.tick(15);
			assertEquals(BarColor.RED, bar.getColor());
		} finally {
			host.stop();
		}
		assertFalse(bar.isVisible());
		assertTrue(bar.getPlayers().isEmpty());
	}
}
