package net.alrino.plugin.pendulumchaos;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

import org.bukkit.entity.Player;

import standin.Backed;
import standin.Host;
import standin.PlayerImpl;
import standin.PluginManagerImpl;

/**
 * Starts the plug-in in the stand-in server as the example host does, from a fresh
 * ./plugins/pendulumchaos folder, and finds what the running plug-in built.
 */
public final class TestHost {
	private TestHost() {}

	public static Host start() throws Exception {
		deleteRecursively(Path.of("plugins"));
		return Host.start(null);
	}

	/** Starts once to write the default configuration, changes it as the admin would, and starts again. */
	public static Host startWith(Consumer<JsonObject> change) throws Exception {
		start().stop();
		Path path = Path.of("plugins/pendulumchaos/config.json");
		JsonObject config = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
		change.accept(config);
		Files.writeString(path, config.toString());
		return Host.start(null);
	}

	public static void deleteRecursively(Path path) throws IOException {
		if (!Files.exists(path)) return;
		try (Stream<Path> files = Files.walk(path)) {
			for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
		}
	}

	/** The module or event of that class that the running plug-in registered as a listener. */
	public static <T> T get(Host host, Class<T> type) {
		PluginManagerImpl manager = Backed.state(host.server().getPluginManager());
		return manager.listeners().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	/** Every event the running plug-in built. */
	public static List<Event> events(Host host) {
		PluginManagerImpl manager = Backed.state(host.server().getPluginManager());
		return manager.listeners().stream().filter(Event.class::isInstance).map(Event.class::cast).toList();
	}

	/** Activates the event as a won vote does. */
	public static void activate(Event event) {
		event.onActivate(new EventContext());
	}

	public static PlayerImpl state(Player player) {
		return PlayerImpl.of(player);
	}
}
