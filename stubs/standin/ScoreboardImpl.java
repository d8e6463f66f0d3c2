// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.papermc.paper.scoreboard.numbers.NumberFormat;
import net.kyori.adventure.text.Component;

import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardImpl extends Backed.Self {
	private final Map<String, Objective> objectives = new LinkedHashMap<>();

	public static class Manager {
		private final Scoreboard main = Backed.of(Scoreboard.class, new ScoreboardImpl());

		public Scoreboard getNewScoreboard() { return Backed.of(Scoreboard.class, new ScoreboardImpl()); }

		public Scoreboard getMainScoreboard() { return main; }
	}

	/**
	 * The criteria is not kept, so no objective here updates its scores from a criterion as the
	 * server's would.
	 */
	public Objective registerNewObjective(String name, Criteria criteria, Component displayName) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective objective = Backed.of(Objective.class, new ObjectiveImpl(self(), name, displayName));
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(String name) { return objectives.get(name); }

	public Objective getObjective(DisplaySlot slot) {
		return objectives.values().stream().filter(o -> o.getDisplaySlot() == slot).findFirst().orElse(null);
	}

	/** The lines shown in a slot, highest score first, as a client draws them. */
	public List<String> lines(DisplaySlot slot) {
		Objective objective = getObjective(slot);
		if (objective == null) return List.of();
		return objective.getScores().stream().sorted(Comparator.comparingInt(Score::getScore).reversed())
				.map(Score::getEntry).toList();
	}

	public static class ObjectiveImpl extends Backed.Self {
		private final Scoreboard scoreboard;
		private final String name;
		private final Component displayName;
		private final Map<String, Score> scores = new LinkedHashMap<>();
		private DisplaySlot slot;
		private boolean registered = true;

		ObjectiveImpl(Scoreboard scoreboard, String name, Component displayName) {
			this.scoreboard = scoreboard;
			this.name = name;
			this.displayName = displayName;
		}

		private void check() {
			if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
		}

		public String getName() { check(); return name; }

		public Component displayName() { check(); return displayName; }

		public Scoreboard getScoreboard() { return registered ? scoreboard : null; }

		public DisplaySlot getDisplaySlot() { check(); return slot; }

		public void setDisplaySlot(DisplaySlot slot) {
			check();
			Backed.<ScoreboardImpl>state(scoreboard).objectives.values().forEach(o -> {
				if (Backed.<ObjectiveImpl>state(o).slot == slot) Backed.<ObjectiveImpl>state(o).slot = null;
			});
			this.slot = slot;
		}

		public Score getScore(String entry) {
			check();
			return scores.computeIfAbsent(entry, e -> Backed.of(Score.class, new ScoreImpl(self(), e)));
		}

		public Set<Score> getScores() { check(); return Set.copyOf(scores.values()); }

		public void unregister() {
			check();
			registered = false;
			Backed.<ScoreboardImpl>state(scoreboard).objectives.remove(name);
		}
	}

	public static class ScoreImpl {
		private final Objective objective;
		private final String entry;
		private int score;
		private NumberFormat format;

		ScoreImpl(Objective objective, String entry) {
			this.objective = objective;
			this.entry = entry;
		}

		public String getEntry() { return entry; }

		public Objective getObjective() { return objective; }

		/**
		 * Reads and writes still go through after the objective is unregistered, where Bukkit
		 * throws IllegalStateException.
		 */
		public int getScore() { return score; }

		public void setScore(int score) { this.score = score; }

		public NumberFormat numberFormat() { return format; }

		public void numberFormat(NumberFormat format) { this.format = format; }
	}
}
