/*
 * Follows a vote's life cycle: none starts while nobody is online, and one with four options
 * starts once a player joins. Its length is the overworld timer times the multipliers. When it
 * runs out, the winner is activated except for a creative player, put on cooldown and left out of
 * the next vote.
 */
package net.alrino.plugin.pendulumchaos.modules.vote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class VoteMasterTest {
	private Host host;

	@AfterEach
	void stop() {
		host.stop();
	}

	@Test
	void voteStartsWithPlayersRunsOutAndActivatesTheWinner() throws Exception {
		host = TestHost.startWith(config -> config.getAsJsonObject("timers").addProperty("overworld", 2));
		VoteMaster voteMaster = TestHost.get(host, VoteMaster.class);
		host.tick(3);
		assertTrue(voteMaster.getActiveVote().isEmpty(), "nobody online, no vote");

		Player alice = host.join("Alice");
		TestHost.get(host, VoteTimerFactory.class).getVoteTimerMultipliers().applyMultipliers(1.5);
		host.tick(1);
		ActiveVote vote = voteMaster.getActiveVote().orElseThrow();
		assertEquals(4, vote.getVotes().size());
		assertEquals(60, vote.getMaxTimer(), "2 s in the overworld times 1.5, in ticks");

		Player bob = host.join("Bob");
		bob.setGameMode(GameMode.CREATIVE);
		// Vote 3 picks the third option, list index 2; 9 names no option among four, and the third
		// option is expected to win.
		voteMaster.vote(3, "viewer1");
		voteMaster.vote(9, "viewer2");
		Event winner = vote.getVotes().get(2).getEvent();
		host.tick(60);
		assertTrue(TestHost.state(bob).messages().contains("You're in CREATIVE. The event " + winner.getId() + " has not been started for you."));
		assertFalse(TestHost.state(alice).messages().stream().anyMatch(m -> m.contains("has not been started")));
		assertTrue(TestHost.get(host, VoteCooldowns.class).isBlacklisted(winner));

		host.tick(1);
		ActiveVote next = voteMaster.getActiveVote().orElseThrow();
		assertNotSame(vote, next);
		// With two players online, the next vote lasts 45 s, 900 ticks, instead of the overworld
		// setting.
		assertEquals(45 * 20, next.getMaxTimer(), "two players: the multiplayer timer");
		assertFalse(next.getVotes().stream().anyMatch(v -> v.getEvent() == winner), "the winner is on cooldown");
	}
}
