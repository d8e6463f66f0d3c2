package net.alrino.plugin.pendulumchaos.modules.events.abstr;

import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;

/**
 * Optional capability for events that expose a displayable timer.
 */
public interface EventTimerDisplay {
    /**
     * Implemented by events in addition to Event. It is not part of the Event interface.
     */
    TickTimerForPlayer getDisplayTimer();
}
