/*
 * Maps each Edition to the display name an event class has there, built from its @PendulumEvent
 * name and @EditionSpecific annotations, and answers availability and name lookups for the edition
 * active in the configuration. An edition missing from the map means the event is not available on
 * it.
 */
package net.alrino.plugin.pendulumchaos.modules.events.abstr;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;

@AllArgsConstructor
public class EventName {
    private final Edition activeEdition;
    @Getter
    private final String standardName;
    /**
     * Holds an entry only for editions the event is available on.
     */
    private final Map<Edition, String> editionAvailability;

    public static EventName resolve(Event event, PluginConfiguration pluginConfiguration) {
        Edition activeEdition = pluginConfiguration.getEdition();
        Map<Edition, String> editionAvailability = new HashMap<>();

        PendulumEvent pendulumEvent = event.getClass().getDeclaredAnnotation(PendulumEvent.class);
        if (pendulumEvent == null) {
            throw new PendulumChaosException(event.getId() + " lacks @" + PendulumEvent.class.getSimpleName());
        }

        String standardName = pendulumEvent.name();

        // Without exclusive annotations, every edition starts out available under the standard
        // name.
        for (Edition edition : Edition.values()) {
            editionAvailability.put(edition, standardName);
        }

        EditionSpecific[] specifics = event.getClass().getDeclaredAnnotationsByType(EditionSpecific.class);
        boolean containsExclusive = false;
        boolean containsNonExclusive = false;

        for (EditionSpecific specific : specifics) {
            if (specific.exclusive()) {
                containsExclusive = true;
            } else {
                containsNonExclusive = true;
            }
        }

        // An event must use only exclusive or only non-exclusive entries; mixing both kinds
        // throws.
        if (containsExclusive && containsNonExclusive) {
            throw new PendulumChaosException(event.getId() + " cannot be both exclusive and non-exclusive");
        }

        if (containsExclusive) {
            // Exclusive entries start from an empty map, so only the editions they name become
            // available: with one exclusive entry for edition A without a differentName, the map
            // ends as A mapped to the standard name, and every other edition is absent.
            editionAvailability.clear();
        }

        // An entry with a differentName other than "__INHERIT_NAME__" adds or overrides an
        // edition's name; an exclusive entry without one keeps its edition under the standard name.
        for (EditionSpecific specific : specifics) {
            Edition edition = specific.edition();
            if (!specific.differentName().equals(EditionSpecific.NAME_INHERIT)) {
                editionAvailability.put(edition, specific.differentName());
            } else if (specific.exclusive()) {
                editionAvailability.put(edition, standardName);
            }
        }

        return new EventName(activeEdition, standardName, editionAvailability);
    }

    public boolean isAvailableOnActiveEdition() {
        return isAvailableOnEdition(activeEdition);
    }

    public boolean isAvailableOnEdition(Edition edition) {
        return this.getByEdition(edition).isPresent();
    }

    public Optional<String> getByEdition(Edition edition) {
        return Optional.ofNullable(editionAvailability.get(edition));
    }

    public Optional<String> getEditionName() {
        return getByEdition(activeEdition);
    }

    public String getEffectiveName() {
        // Falls back to the standard name when the active edition is absent, so an unavailable
        // event still yields a printable name.
        return getEditionName().orElseGet(this::getStandardName);
    }

    @Override
    public String toString() {
        return getEffectiveName();
    }
}
