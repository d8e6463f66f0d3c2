/*
 * Sidebar element that lists the most recent events, newest first. Under each timed event that
 * still has ticks left for the viewing player, it adds an animated wave line. Events arrive
 * through addPreviousEvent, and the wave moves one step per onTick. onRender then writes the lines
 * for one player at a time.
 */
package net.alrino.plugin.pendulumchaos.modules.ui.table.elements;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.ui.table.TableElement;
import net.alrino.plugin.pendulumchaos.modules.ui.table.board.ObjectiveStringWriter;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;

public class PreviousEventsElement implements TableElement {

    /**
     * A single wave is shared by all viewers, so every player sees the same phase.
     */
    private final AnimatedWave wave = new AnimatedWave();
    /**
     * The newest event sits at index 0, and the list holds at most five events.
     */
    private final List<Event> previousEvents = new ArrayList<>();
    private final PluginConfiguration pluginConfiguration;

    public PreviousEventsElement(PluginConfiguration pluginConfiguration) {
        this.pluginConfiguration = pluginConfiguration;
    }

    public void addPreviousEvent(Event event) {
        previousEvents.add(0, event);
        // Since each add inserts one event, this check is enough: a sixth event pushes out the
        // oldest.
        if(previousEvents.size() > 5){
            previousEvents.removeLast();
        }
    }

    @Override
    public String getName() {
        return "previous-events";
    }

    @Override
    public Criteria getCriteria() {
        return Criteria.create("previous-events");
    }

    @Override
    public DisplaySlot getDisplaySlot() {
        return DisplaySlot.SIDEBAR;
    }

    @Override
    public Component getTitle() {
        return Component.text("Past events").color(TextColor.color(179,125,245));
    }

    @Override
    public void onTick() {
        wave.shift();
    }

    @Override
    public void onRender(ObjectiveStringWriter writer, Player player) {

        // Tracks the events whose wave has already been drawn. An event listed twice still shows
        // its name twice but its wave only once.
        List<Event> shownEvents = new ArrayList<>();

        for (Event event : previousEvents) {

            String name = event.getName().getEffectiveName();
            writer.write(name);

            if(event instanceof EventTimerDisplay eventTimerDisplay) {
                int ticks = eventTimerDisplay.getDisplayTimer().getTicksForPlayer(player);

                // An event whose timer has run out for this player shows only its name.
                if(ticks <= 0) {
                    continue;
                }

                if(!shownEvents.contains(event)) {
                    // The wave length is the rounded-up square root of the remaining ticks. For
                    // example, 100 ticks gives 10 characters, 101 gives 11, and 1 gives 1, so the
                    // line shrinks slowly at first and faster near the end.
                    int length = (int) Math.ceil(Math.sqrt(ticks));
                    writer.write(wave.render(length));
                    shownEvents.add(event);
                }
            }
        }
    }

    @Setter
    private static class AnimatedWave {

        /**
         * The offset grows by one per tick; a long gives it room to keep counting upward.
         */
        private long offset = 0L;


        public void shift() {
            shift(1);
        }

        public void shift(int amount) {
            offset += amount;
        }

        // The wave string
        public String render(int length) {
            String wave = "\u02d9\u02d9\u0971\u22c5.\u02f3\u02f3.\u22c5\u0971";
            // The offset modulo the pattern length picks the first character. Each shift therefore
            // slides the visible wave by one character.
            int index = (int) (offset % wave.length());
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < length; i++) {
                builder.append(wave.charAt(index));
                // The index wraps around, so a length longer than the pattern simply repeats it.
                index = (index + 1) % wave.length();
            }

            return builder.toString();
        }
    }
}
