/*
 * Drives the pause command through one pause and resume cycle. While paused, the vote timer stays
 * put, players get a Paused title and damage is blocked. New joiners are made invulnerable, and
 * moves keep position but not facing. Resuming clears only the invulnerability the pause granted,
 * and the countdown restarts.
 */
package net.alrino.plugin.pendulumchaos.modules.pause;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteMaster;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

class PauseModuleTest {
	@Test
	void pauseStopsTheTimerHoldsPlayersAndUndoesOnlyWhatItDid() throws Exception {
		var host = TestHost.start();
		try {
			var alice = host.join("Alice");
			var bob = host.join("Bob");
			// Set before pausing, so resuming must leave this player invulnerable.
			bob.setInvulnerable(true);
			host.tick(1);
			var vote = TestHost.get(host, VoteMaster.class).getActiveVote().orElseThrow();

			assertTrue(host.command("pause"));
			int timer = vote.getTimer();
			host.tick(40);
			assertEquals(timer, vote.getTimer());
			assertEquals(2, TestHost.state(alice).titles().stream().filter(t -> t.contains("Paused")).count());
			alice.damage(5);
			assertEquals(20, alice.getHealth());
			var carol = host.join("Carol");
			assertTrue(carol.isInvulnerable());

			Location from = alice.getLocation();
			Location to = from.clone().add(3, 0, 0);
			to.setYaw(90);
			var move = new PlayerMoveEvent(alice, from, to);
			host.server().getPluginManager().callEvent(move);
			// Only position is held: x goes back to the start while the new yaw of 90 passes
			// through, so paused players can still turn.
			assertEquals(from.getX(), move.getTo().getX());
			assertEquals(90, move.getTo().getYaw());

			host.quit("Carol");
			assertFalse(carol.isInvulnerable(), "leaving gives back vulnerability");

			assertTrue(host.command("pause"));
			assertFalse(alice.isInvulnerable());
			assertTrue(bob.isInvulnerable(), "Bob was invulnerable before the pause");
			host.tick(1);
			assertEquals(timer - 1, vote.getTimer());
		} finally {
			host.stop();
		}
	}
}
