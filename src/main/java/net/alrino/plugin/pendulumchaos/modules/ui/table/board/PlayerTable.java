/*
 * Holds one player's scoreboard and, for each table element, the objective currently registered
 * for it. Every get call drops the element's previous objective and registers a new one in its
 * place. Callers therefore always receive an empty objective, already set to its display slot.
 */
package net.alrino.plugin.pendulumchaos.modules.ui.table.board;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.modules.ui.table.TableElement;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

@RequiredArgsConstructor
@Getter
public class PlayerTable {

    private final Player player;
    private final Scoreboard scoreboard;
    private final Map<TableElement, ObjectiveHolder> objectives = new HashMap<>();

    public Objective get(TableElement element) {
        // computeIfAbsent creates a holder only on the first request for an element; later
        // requests reuse that holder.
        return objectives.computeIfAbsent(element, ObjectiveHolder::new).fetch();
    }

    @RequiredArgsConstructor
    @Getter
    private class ObjectiveHolder {

        private final TableElement element;
        private Objective objective = null;

        public Objective fetch() {
            // Unregistering first frees the element's name, because a scoreboard rejects a second
            // objective registered under a name it already holds.
            if(objective != null) objective.unregister();
            this.objective = PlayerTable.this.scoreboard.registerNewObjective(element.getName(), element.getCriteria(), element.getTitle());
            // The display slot must be set again on each new objective, or it would not be shown.
            this.objective.setDisplaySlot(element.getDisplaySlot());
            return this.objective;
        }
    }
}
