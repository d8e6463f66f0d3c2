/*
 * Checks that the double-time event halves the vote timer for the next three calculations and then
 * lets it return to normal.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteTimerFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DoubleTimeTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void theNextThreeVotesRunAtHalfTime() {
		host.join("Alice");
		host.join("Bob");
		TestHost.activate(TestHost.get(host, DoubleTime.class));
		VoteTimerFactory timers = TestHost.get(host, VoteTimerFactory.class);
		// Four calculations in a row give 22, 22, 22, then 45, which matches 45 / 2 rounded down
		// for the three shortened votes.
		assertEquals(List.of(22, 22, 22, 45), Stream.generate(() -> timers.calculate().orElseThrow()).limit(4).toList());
	}
}
