package net.alrino.plugin.pendulumchaos.modules.events.config;

import lombok.Getter;

/**
 * Karma effect configuration for an event.
 */
@Getter
public class KarmaEventConfiguration {
    /**
     * Special karma effect on positivity.
     */
    private double positivity;
    /**
     * Special karma effect on calmness.
     */
    private double calmness;
}
