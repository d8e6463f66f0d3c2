package net.alrino.plugin.pendulumchaos.modules.events.init;

import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventBackground;

/**
 * The interface that needs to be implemented for events that need to be initialized.
 */
public interface EventInitialization {
    /**
     * Initializes the event.
     *
     * @param background the event background
     * @param configuration the plugin configuration
     */
    void eventInit(EventBackground background, PluginConfiguration configuration);
}
