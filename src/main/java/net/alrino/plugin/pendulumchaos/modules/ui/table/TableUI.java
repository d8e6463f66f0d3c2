/*
 * Module that owns the per-player scoreboard registry and the past-events sidebar, and redraws
 * that sidebar on every module tick.
 */
package net.alrino.plugin.pendulumchaos.modules.ui.table;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.ui.table.board.PlayerTableManager;
import net.alrino.plugin.pendulumchaos.modules.ui.table.elements.PreviousEventsElement;

public class TableUI extends PluginModule {

   /**
    * One manager is kept for the module's lifetime, so each player keeps the same scoreboard from
    * tick to tick.
    */
   @Getter
   private final PlayerTableManager playerTableManager = new PlayerTableManager();
   @Getter
   private final TableElementContainer<PreviousEventsElement> previousEventsContainer;

    public TableUI(PluginConfiguration pluginConfiguration) {
        previousEventsContainer = new TableElementContainer<>(new PreviousEventsElement(pluginConfiguration));
    }

    @Override
    public void onTick() {
        // Rendering also ticks the element, so how often this runs sets the speed of the sidebar
        // animation.
        previousEventsContainer.render(playerTableManager);
    }
}
