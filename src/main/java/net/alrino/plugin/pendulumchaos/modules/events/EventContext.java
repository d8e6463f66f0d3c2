/*
 * Empty type passed to onActivate and on to each activation hook.
 */
package net.alrino.plugin.pendulumchaos.modules.events;

public class EventContext {
}
