// Stand-in (not Paper): the example host. It does the server's part: reads the main class from
// plugin.yml, creates the stand-in server, enables the plug-in, ticks 20 times a second and reads
// console lines: "/command args" (sent as the console), "join NAME", "quit NAME", "chat VIEWER TEXT"
// (said in Twitch chat), "stop". It starts the Twitch chat stand-in on 127.0.0.1:8081 first and, when
// ./plugins/pendulumchaos/config.json does not exist yet, writes the default there pointed at it.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
	public static final int CHAT_PORT = 8081;
	private static final Path CONFIG = Path.of("./plugins/pendulumchaos/config.json");
	private final Server server;
	private final JavaPlugin plugin;
	private final TwitchChatStandIn chat;

	private Host(Server server, JavaPlugin plugin, TwitchChatStandIn chat) {
		this.server = server;
		this.plugin = plugin;
		this.chat = chat;
	}

	/** Starts the stand-in server with the plug-in enabled; out is where received messages are printed. */
	public static Host start(PrintStream out) throws ReflectiveOperationException, IOException {
		PluginDescriptionFile description = new PluginDescriptionFile(resource("plugin.yml"));
		TwitchChatStandIn chat = TwitchChatStandIn.start(CHAT_PORT);
		try {
			writeConfig(chat.url());
			Server server = ServerImpl.create(out);
			JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
			plugin.init(description);
			plugin.setEnabled(true);
			return new Host(server, plugin, chat);
		} catch (ReflectiveOperationException | IOException | RuntimeException e) {
			chat.stop();
			throw e;
		}
	}

	/** The admin's step: the default config with "twitchChatServer" set to chatUrl and a channel to join. */
	private static void writeConfig(String chatUrl) throws IOException {
		if (Files.exists(CONFIG)) return;
		JsonObject config = JsonParser.parseString(resource("config.json")).getAsJsonObject();
		config.addProperty("twitchChatServer", chatUrl);
		JsonArray channels = config.getAsJsonArray("twitchChannels");
		if (channels.isEmpty()) channels.add("pendulumchaos");
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(config));
	}

	/** A text file of the plug-in jar. */
	private static String resource(String name) throws IOException {
		try (InputStream in = Host.class.getClassLoader().getResourceAsStream(name)) {
			if (in == null) throw new IOException(name + " not found");
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public Server server() { return server; }

	public JavaPlugin plugin() { return plugin; }

	public synchronized void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			Backed.<ServerImpl>state(server).tick();
		}
	}

	public synchronized Player join(String name) { return Backed.<ServerImpl>state(server).join(name); }

	public synchronized void quit(String name) {
		Player player = server.getPlayer(name);
		if (player != null) Backed.<ServerImpl>state(server).quit(player);
	}

	/** A command line without its "/", sent by the console. */
	public synchronized boolean command(String line) {
		String[] words = line.trim().split("\\s+");
		if (!plugin.getDescription().hasCommand(words[0])) {
			server.getConsoleSender().sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return plugin.onCommand(server.getConsoleSender(), new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Says text as viewer in every channel the plug-in's chat client joined. */
	public void chat(String viewer, String text) { chat.say(viewer, text); }

	public TwitchChatStandIn chat() { return chat; }

	public synchronized void stop() {
		try {
			plugin.setEnabled(false);
		} finally {
			chat.stop();
		}
	}

	public static void main(String[] args) throws Exception {
		Host host = start(System.out);
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(() -> host.tick(1), 50, 50, TimeUnit.MILLISECONDS);
		System.out.println("Stand-in server running. Commands: /pause, join NAME, quit NAME, chat VIEWER TEXT, stop");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
			line = line.trim();
			try {
				if (line.startsWith("/")) host.command(line.substring(1));
				else if (line.startsWith("join ")) host.join(line.substring(5).trim());
				else if (line.startsWith("quit ")) host.quit(line.substring(5).trim());
				else if (line.matches("chat \\S+ .+")) {
					String[] words = line.split("\\s+", 3);
					host.chat(words[1], words[2]);
				}
				else if (!line.isEmpty()) System.out.println("Unknown line: " + line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		ticker.shutdown();
		ticker.awaitTermination(1, TimeUnit.SECONDS);
		host.stop();
		System.out.println("Stopped.");
		System.exit(0);
	}
}
