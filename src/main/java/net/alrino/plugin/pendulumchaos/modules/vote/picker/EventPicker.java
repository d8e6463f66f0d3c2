/*
 * Produces the events that may be offered for a vote, drawn one at a time in random order.
 * stream() keeps only events enabled in config, available and not blacklisted by VoteCooldowns,
 * then wraps that set in an iterator that removes each pulled event, so no event is returned
 * twice. Each event's chance is its config chance scaled by the KarmaTracker's karma error, and
 * chances are recomputed on every pull.
 */
package net.alrino.plugin.pendulumchaos.modules.vote.picker;

import obromex.library.commons.misc.Ender;
import obromex.library.commons.randomizer.Randomizer;

import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.events.EventCollection;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;
import net.alrino.plugin.pendulumchaos.modules.events.karma.KarmaTracker;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteCooldowns;

@RequiredArgsConstructor
public class EventPicker extends PluginModule {

	@Getter
	private final KarmaTracker karmaTracker;
	@Getter
	private final EventCollection eventCollection;
	@Getter
	private final VoteCooldowns voteCooldowns;

	public Stream<Event> stream() {
		Set<Event> availableEvents = eventCollection.stream()
		                                            .filter(this::isAllowedEvent)
		                                            .collect(Collectors.toSet());

		return Ender.stream.from(new EventPickerIterator(availableEvents));
	}

	private boolean isAllowedEvent(Event event) {
		if (!event.getConfig().isEnable()) {
			return false;
		}

		if (!event.isAvailable()) {
			return false;
		}

		if (voteCooldowns.isBlacklisted(event)) {
			return false;
		}

		return true;
	}

	/**
	 * For a karma error of at least 1 the config chance is divided by it, e.g. chance 0.4 with
	 * error 2 gives 0.2; any error below 1, zero included, gives the fixed value 1.
	 */
	private double getEventChance(Event event) {
		double chance = event.getConfig().getChance();
		double karmaError = karmaTracker.getKarmaError(event);
		if (karmaError < 1) {
			return 1; // underkarmaed
		}
		return chance * (1. / karmaError);
	}

	@RequiredArgsConstructor
	private class EventPickerIterator implements Iterator<Event> {

		private final Set<Event> events;

		@Override
		public boolean hasNext() {
			return (events.size() > 0);
		}

		@Override
		public Event next() {
			Randomizer<Event> randomizer = new Randomizer<>();

			for (Event event : events) {
				double chance = getEventChance(event);
				if (Double.isFinite(chance)) {
					randomizer.enter(chance, event);
				}
			}

			Event event = randomizer.pull();
			events.remove(event);
			return event;
		}

	}

}
