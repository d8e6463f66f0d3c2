package net.alrino.plugin.pendulumchaos.modules.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import com.github.twitch4j.chat.TwitchChat;

import obromex.library.commons.data.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.Getter;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

/**
 * The configuration in ./plugins/pendulumchaos/config.json. The default in the jar is written
 * there first when the file is absent.
 */
@Getter
public class PluginConfiguration {
	private static final Gson gson = new Gson();
	private static final Path path = Path.of("./plugins/pendulumchaos/config.json");

	private Edition edition;
	private Timers timers;
	private int eventsPerVote;
	private int eventRepeatCooldown;
	private List<String> twitchChannels;
	@Getter(AccessLevel.NONE)
	private String twitchChatServer;
	private KarmaConfiguration karma;
	private ResourcePackConfiguration resourcePack;
	@Getter(AccessLevel.NONE)
	private Map<String, JsonElement> events;

	public static PluginConfiguration load() {
		try {
			if (!Files.exists(path)) {
				Files.createDirectories(path.getParent());
				Files.write(path, DataSource.RESOURCES.read("config.json").asBytes());
			}
			return gson.fromJson(Files.readString(path), PluginConfiguration.class);
		} catch (IOException e) {
			throw new PendulumChaosException("Could not load " + path, e);
		}
	}

	/**
	 * The chat server the Twitch client connects to; Twitch's own when the setting is absent.
	 */
	public String getTwitchChatServer() {
		return twitchChatServer != null ? twitchChatServer : TwitchChat.TWITCH_WEB_SOCKET_SERVER;
	}

	/**
	 * The entry of an event, keyed by its id, read as that event's configuration class.
	 */
	public <T extends StandardEventConfiguration> Optional<T> getEvent(String id, Class<T> configClass) {
		return Optional.ofNullable(events.get(id)).map(entry -> gson.fromJson(entry, configClass));
	}

	@Getter
	public static class Timers {
		private int overworld;
		private int nether;
		private int end;
		private int unknown;
		private int multi;
	}

	@Getter
	public static class KarmaConfiguration {
		private boolean debug;
		private KarmaValuesConfiguration effect;
		private KarmaValuesConfiguration bias;
	}
}
