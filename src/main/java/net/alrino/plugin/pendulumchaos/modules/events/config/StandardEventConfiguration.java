package net.alrino.plugin.pendulumchaos.modules.events.config;

import lombok.Getter;

/**
 * Standard configuration of a chaos event.
 */
@Getter
public class StandardEventConfiguration {
    /**
     * The configuration name of the event.
     */
    private String name;

    /**
     * Whether the plugin will select this event or not.
     */
    private boolean enable;

    /**
     * The base chance at which this event will be picked from the other events, higher means more likely.
     */
    private double chance;

    /**
     * The additional karma offset or effects that this event will have.
     */
    private KarmaEventConfiguration karma;
}
