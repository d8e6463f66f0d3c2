/*
 * Runs the optional setup step of an event: only events implementing EventInitialization receive
 * the background and plugin configuration through eventInit, and any exception from that setup
 * stops startup.
 */
package net.alrino.plugin.pendulumchaos.modules.events.init;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventBackground;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

public class EventFactory {
    public static void init(Event event, EventBackground background, PluginConfiguration pluginConfiguration) {
        if (event instanceof EventInitialization init) {
            try {
                init.eventInit(background, pluginConfiguration);
            } catch (Exception e) {
                // The failure is rethrown as PendulumChaosException with the event id in the
                // message and the original exception kept as its cause.
                throw new PendulumChaosException("Failed to initialize event: " + event.getId(), e);
            }
        }
    }
}
