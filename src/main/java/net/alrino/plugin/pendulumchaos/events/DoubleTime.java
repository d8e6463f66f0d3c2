/*
 * Fills an array with eventAmount copies of the configured multiplier and hands it to the
 * background's vote timer multipliers, once for all players together.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Faster bar")
public class DoubleTime extends AbstractEvent<DoubleTime.Configuration> {

    @Override
    protected void activateForAllPlayers(EventContext context, List<Player> players) {
        // With eventAmount 3 and mutiplier 2.0 the array is {2.0, 2.0, 2.0}; an amount of 0 passes
        // an empty array.
        double[] values = new double[getConfig().getEventAmount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getConfig().getMutiplier();
        }

        getBackground().getVoteTimerMultipliers().applyMultipliers(values);
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private double mutiplier;
        @Getter private int eventAmount;
    }

}
