/*
 * Builds an unmodifiable list of events by scanning a package with Reflections for subtypes of
 * Event, creating each concrete class through its public no-argument constructor and initializing
 * it through EventFactory. The bean factory scans the plugin class's own package, and any creation
 * failure is wrapped in PendulumChaosException, so one broken event class stops the whole
 * collection from being built.
 */
package net.alrino.plugin.pendulumchaos.modules.events;

import obromex.library.commons.beans.sources.impl.BeanFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.init.abstr.Bean;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;
import net.alrino.plugin.pendulumchaos.modules.events.init.EventFactory;

import org.reflections.Reflections;

public class EventCollection implements Bean, Iterable<Event> {
    private final List<Event> events;

    @BeanFactory
    public static EventCollection create(EventBackground background, PluginConfiguration pluginConfiguration,
            Plugin plugin) {
        // Scanning starts at the plugin class's package, so events declared outside it are not
        // found.
        return fromPackage(background, pluginConfiguration, plugin.getClass().getPackageName());
    }

    public static EventCollection fromPackage(EventBackground background,
            PluginConfiguration pluginConfiguration, String packageName) {
        try {
            List<Event> events = new ArrayList<>();
            Reflections reflections = new Reflections(packageName);
            for (Class<? extends Event> eventClass : reflections.getSubTypesOf(Event.class)) {
                // Abstract classes such as AbstractEvent are skipped; interfaces also carry the
                // abstract modifier, so subinterfaces of Event are skipped too.
                if (!Modifier.isAbstract(eventClass.getModifiers())) {
                    events.add(createEvent(background, pluginConfiguration, eventClass));
                }
            }
            return new EventCollection(events);
        } catch (IllegalArgumentException | SecurityException e) {
            throw new PendulumChaosException("Could not extract events from " + packageName, e);
        }
    }

    private static Event createEvent(EventBackground background,
            PluginConfiguration pluginConfiguration, Class<? extends Event> eventClass) {
        try {
            // Requires a public no-argument constructor; a class without one throws
            // NoSuchMethodException, which is wrapped below.
            Constructor<? extends Event> constructor = eventClass.getConstructor();
            Event event = constructor.newInstance();
            EventFactory.init(event, background, pluginConfiguration);
            return event;
        } catch (InstantiationException | NoSuchMethodException | SecurityException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            throw new PendulumChaosException("Failed to create event class " + eventClass, e);
        }
    }

    private EventCollection(List<Event> events) {
        // Copies into an unmodifiable list, so getAll can hand it out directly and later changes
        // to the source list do not show here.
        this.events = List.copyOf(events);
    }

    public List<Event> getAll() {
        return this.events;
    }

    public int count() {
        return this.events.size();
    }

    public Stream<Event> stream() {
        return this.events.stream();
    }

    @Override
    public Iterator<Event> iterator() {
        // Calling remove on this iterator throws, as the list it walks is unmodifiable.
        return List.copyOf(this.events).iterator();
    }

}
