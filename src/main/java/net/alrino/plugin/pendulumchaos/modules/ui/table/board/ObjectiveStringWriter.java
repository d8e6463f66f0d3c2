/*
 * Writes text lines top-down into a scoreboard objective and records each created score with the
 * plain text it shows.
 */
package net.alrino.plugin.pendulumchaos.modules.ui.table.board;

import io.papermc.paper.scoreboard.numbers.NumberFormat;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

@RequiredArgsConstructor
public class ObjectiveStringWriter {

    @Getter
    private final Objective objective;
    private Map<Score, String> entries = new HashMap<>();

    public void write(String str) {
        // Index is the count of lines already written. The third line gets index 2, two prefix
        // characters and score -2, so it sorts below scores 0 and -1.
        int index = this.entries.size();
        // invisible prefix keeps equal lines distinct as score entries
        String prefix = "\u200c".repeat(index);
        Score score = this.objective.getScore(prefix + str);
        score.setScore(-index);
        // A blank number format hides the score values in the sidebar.
        score.numberFormat(NumberFormat.blank());

        this.entries.put(score, str);
    }

    public Map<Score, String> getEntries() {
        // Callers get an unmodifiable copy, so they cannot change what the writer has recorded.
        return Map.copyOf(this.entries);
    }

}
