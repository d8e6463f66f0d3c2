/*
 * Remembers recently won events in first-in, first-out order so they can be kept out of later
 * votes. The queue is capped at the configured eventRepeatCooldown, and membership is checked with
 * equals.
 */
package net.alrino.plugin.pendulumchaos.modules.vote;

import java.util.ArrayDeque;
import java.util.Queue;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

public class VoteCooldowns extends PluginModule {
	
	private final PluginConfiguration config;
	private final Queue<Event>        events = new ArrayDeque<>();
	
	public VoteCooldowns(PluginConfiguration config) {
		this.config = config;
	}
	
	public void blacklist(Event event) {
		this.events.add(event);
		
		// postconditions durchsetzen
		if (this.events.size() > config.getEventRepeatCooldown()) {
			this.events.remove();
		}
	}
	
	public boolean isBlacklisted(Event event) {
		return this.events.contains(event);
	}
}
