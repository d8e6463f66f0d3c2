// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/** Calls every @EventHandler method (private ones too) whose parameter takes the event, by priority. */
public class PluginManagerImpl {
	private final List<Handler> handlers = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	private record Handler(Listener listener, Method method, EventHandler annotation) {}

	/**
	 * The plugin is never checked, so a disabled plugin registers too, unlike Bukkit, which throws
	 * IllegalPluginAccessException.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
		for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				EventHandler annotation = method.getAnnotation(EventHandler.class);
				if (annotation != null && method.getParameterCount() == 1
						&& Event.class.isAssignableFrom(method.getParameterTypes()[0]) && !method.isBridge()) {
					method.setAccessible(true);
					handlers.add(new Handler(listener, method, annotation));
				}
			}
		}
		handlers.sort(Comparator.comparing(h -> h.annotation().priority()));

	}

	/** The registered listeners, in registration order. */
	public List<Listener> listeners() {
		return List.copyOf(listeners);
	}

	public void callEvent(Event event) {
		for (Handler handler : List.copyOf(handlers)) {
			if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
			if (handler.annotation().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + handler.listener(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
