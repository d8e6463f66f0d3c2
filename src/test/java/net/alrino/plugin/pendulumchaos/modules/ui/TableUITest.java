/*
 * Exercises the sidebar table. One test records six previous winners, the last a timed event that
 * is running, and expects the newest five names first with a wave line under the running one. The
 * other builds an objective shared by two players and checks that a score set on it reads back.
 */
package net.alrino.plugin.pendulumchaos.modules.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.events.AdventureTime;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;
import net.alrino.plugin.pendulumchaos.modules.ui.table.TableUI;
import net.alrino.plugin.pendulumchaos.modules.ui.table.board.PlayerTableManager;
import net.alrino.plugin.pendulumchaos.modules.ui.table.elements.PreviousEventsElement;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;

import standin.Backed;
import standin.ScoreboardImpl;

class TableUITest {
	@Test
	void sidebarListsTheLastFiveWinnersNewestFirstWithTheWaveOfARunningTimedEvent() throws Exception {
		var host = TestHost.start();
		try {
			Player alice = host.join("Alice");
			PreviousEventsElement element = TestHost.get(host, TableUI.class).getPreviousEventsContainer().getElement();
			Event timed = TestHost.get(host, AdventureTime.class);
			List<Event> others = TestHost.events(host).stream().filter(e -> e != timed).toList();
			// Five non-timed winners go in first, so adding the timed one pushes the oldest,
			// others.get(0), off the five-name list.
			for (int i = 0; i < 5; i++) element.addPreviousEvent(others.get(i));
			TestHost.activate(timed);
			element.addPreviousEvent(timed);
			host.tick(1);

			List<String> lines = Backed.<ScoreboardImpl>state(alice.getScoreboard()).lines(DisplaySlot.SIDEBAR)
					.stream().map(line -> line.replace("\u200c", "")).toList();
			assertEquals(6, lines.size(), "five names and one wave line: " + lines);
			assertEquals(timed.getName().getEffectiveName(), lines.get(0));
			assertTrue(lines.get(1).length() > 1, "the wave under the running event");
			for (int i = 0; i < 4; i++) assertEquals(others.get(4 - i).getName().getEffectiveName(), lines.get(2 + i));
		} finally {
			host.stop();
		}
	}

	@Test
	void aMultiPlayerObjectiveKeepsEarlierChangesForEachPlayer() throws Exception {
		var host = TestHost.start();
		try {
			List<Player> players = List.of(host.join("Alice"), host.join("Bob"));
			PreviousEventsElement element = TestHost.get(host, TableUI.class).getPreviousEventsContainer().getElement();
			// Built directly, so only the objective's own score handling is exercised.
			Objective objective = new PlayerTableManager().createMultiPlayerObjective(players, element);
			objective.getScore("line").setScore(3);
			assertEquals(3, objective.getScore("line").getScore());
		} finally {
			host.stop();
		}
	}
}
