package net.alrino.plugin.pendulumchaos.modules.ui.table;

import net.alrino.plugin.pendulumchaos.modules.ui.table.board.ObjectiveStringWriter;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;

/**
 * An element shown on each player's scoreboard. Its name becomes the objective name and is
 * re-registered on every render, so it must be unique within a player's scoreboard. onTick runs
 * once per pass, before onRender for each player.
 */
public interface TableElement {

    /**
     * Returns the name of the element. Has to be unique.
     * @return Return the name of the element. Internal use only
     */
    String getName();

    /**
     * Returns the criteria of the element. Used internally for display
     * @return the criteria for the element.
     */
    Criteria getCriteria();

    /**
     * Returns the display slot of the element. Required to specify where the element is located on the UI
     * @return the display slot
     */
    DisplaySlot getDisplaySlot();

    /**
     * Returns the title of the element. Used for visual purposes
     * @return the ui title
     */
    Component getTitle();

    /**
     * On tick. Used to update internal elements
     */
    void onTick();

    /**
     * On render method is called per player
     * @param writer Object used to write to the objective. Guaranteed to be a new instance.
     * @param player The Player viewing the table
     */
    void onRender(ObjectiveStringWriter writer, Player player);
}
