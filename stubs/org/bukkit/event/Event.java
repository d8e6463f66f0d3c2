// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event;

public abstract class Event {
	public String getEventName() { return getClass().getSimpleName(); }
}
