/*
 * Wraps one table element and redraws it for every online player. Each render call advances the
 * element by one tick and then lets it write into a fresh objective on that player's own
 * scoreboard.
 */
package net.alrino.plugin.pendulumchaos.modules.ui.table;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.ui.table.board.ObjectiveStringWriter;
import net.alrino.plugin.pendulumchaos.modules.ui.table.board.PlayerTableManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;

public class TableElementContainer<E extends TableElement> {

    @Getter
    private final E element;

    public TableElementContainer(E element) {
        this.element = element;
    }

    public void render(PlayerTableManager playerTableManager) {
        // The element ticks once per render, before the player loop, so every player sees the same
        // animation step.
        element.onTick();

        for(Player player : Bukkit.getOnlinePlayers()) {
            // Each get call unregisters the element's old objective and registers a new one, so
            // the writer always starts from an empty objective.
            Objective objective = playerTableManager.get(player).get(element);
            ObjectiveStringWriter writer = new ObjectiveStringWriter(objective);

            element.onRender(writer, player);
            // Assigning the scoreboard makes it the board this player sees.
            player.setScoreboard(objective.getScoreboard());
        }
    }

}
