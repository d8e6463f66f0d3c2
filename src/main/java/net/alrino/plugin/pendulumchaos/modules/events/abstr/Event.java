/*
 * Contract for an event: a Bukkit Listener with an id, a resolved name, a configuration,
 * activation and per-tick hooks, and an availability flag.
 */
package net.alrino.plugin.pendulumchaos.modules.events.abstr;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.event.Listener;

public interface Event extends Listener {
    String getId();

    EventName getName();

    StandardEventConfiguration getConfig();

    void onActivate(EventContext context);

    void onTick();

    boolean isAvailable();
}
