/*
 * Passes each server tick to every event in the collection by calling its onTick in turn.
 */
package net.alrino.plugin.pendulumchaos.modules.events.subsystems;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.events.EventCollection;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

import org.bukkit.Bukkit;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@RequiredArgsConstructor
public class EventTicker extends PluginModule {
	EventCollection events;


	@Override
	public void onTick() {
		// Exceptions are caught per event inside the loop, so one failing event does not stop
		// later events from ticking; the error is printed and also handed to the server logger.
		for (final Event event : this.events)
			try {
				event.onTick();
			} catch (final Exception e) {
				e.printStackTrace();
				Bukkit.getLogger().throwing(event.getClass().getName(), "onTick()", e);
			}
	}

}
