// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class ServerImpl extends Backed.Self {
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final SchedulerImpl scheduler = new SchedulerImpl();
	private final PluginManager pluginManager = Backed.of(PluginManager.class, new PluginManagerImpl());
	private final ScoreboardManager scoreboardManager = Backed.of(ScoreboardManager.class, new ScoreboardImpl.Manager());
	private final ConsoleCommandSender console = Backed.of(ConsoleCommandSender.class, new ConsoleImpl());
	private final List<BossBar> bossBars = new ArrayList<>();
	/** Where what players and the console receive is printed; null prints nothing. */
	private final PrintStream out;
	private int currentTick;

	public ServerImpl(PrintStream out) {
		this.out = out;
		addWorld("world", "overworld", World.Environment.NORMAL);
		addWorld("world_nether", "the_nether", World.Environment.NETHER);
		addWorld("world_the_end", "the_end", World.Environment.THE_END);
	}

	/** Creates the server and makes it the one Bukkit hands out. */
	public static Server create(PrintStream out) {
		Server server = Backed.of(Server.class, new ServerImpl(out));
		Bukkit.setServer(server);
		return server;
	}

	public static ServerImpl get() { return Backed.state(Bukkit.getServer()); }

	private void addWorld(String name, String key, World.Environment environment) {
		worlds.put(name, Backed.of(World.class, new WorldImpl(name, key, environment)));
	}

	public Collection<Player> getOnlinePlayers() { return List.copyOf(online); }

	public Player getPlayer(String name) {
		// Only a whole name matches, ignoring case, unlike Bukkit, which falls back to the online
		// player whose name starts with it.
		return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public Player getPlayer(java.util.UUID id) {
		return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	/** The entity with that id in any world, or null. */
	public org.bukkit.entity.Entity getEntity(java.util.UUID id) {
		return worlds.values().stream().flatMap(w -> w.getEntities().stream()).filter(e -> e.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	public World getWorld(String name) { return worlds.get(name); }

	public Logger getLogger() { return logger; }

	public int getCurrentTick() { return currentTick; }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return Backed.of(BukkitScheduler.class, scheduler); }

	public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

	public ConsoleCommandSender getConsoleSender() { return console; }

	/** An empty chest-like inventory of that size; the title is only shown by clients. */
	public org.bukkit.inventory.Inventory createInventory(org.bukkit.inventory.InventoryHolder owner, int size, Component title) { return InventoryImpl.create(owner, size); }

	public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
		// Style and flags are not passed on, so the bar cannot report those given, unlike Bukkit,
		// whose bar keeps them.
		BossBar bar = Backed.of(BossBar.class, new BossBarImpl(title, color));
		bossBars.add(bar);
		return bar;
	}

	public List<BossBar> getBossBars() { return List.copyOf(bossBars); }

	/** A player joins at the overworld's spawn, as a client logging in. */
	public Player join(String name) {
		World world = worlds.get("world");
		Player player = WorldImpl.of(world).spawn(world.getSpawnLocation(), Player.class, new PlayerImpl(name));
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** A player leaves, as a client disconnecting. */
	public void quit(Player player) {
		if (online.contains(player)) {
			pluginManager.callEvent(new PlayerQuitEvent(player));
			online.remove(player);
			WorldImpl.of(player.getWorld()).removeEntity(player);
		}
	}

	/** One server tick: scheduled tasks first, then entities. */
	public void tick() {
		currentTick++;
		scheduler.tick(currentTick);
		for (World world : worlds.values()) {
			WorldImpl.of(world).tick();
		}
	}

	/** Prints what someone received, with who received it. */
	public void print(String receiver, Component message) {
		if (out != null) {
			out.println("[" + receiver + "] " + plain(message));
		}
	}

	public static String plain(Component component) {
		return PlainTextComponentSerializer.plainText().serialize(component);
	}

	/** Moves an entity to a location, across worlds too. */
	public static void move(Object entity, Location to) {
		EntityImpl state = Backed.state(entity);
		World from = state.getWorld();
		if (to.getWorld() != null && from != to.getWorld()) {
			WorldImpl.of(from).removeEntity(state.self());
			WorldImpl.of(to.getWorld()).addEntity(state.self());
		}
		state.setLocation(to);
	}
}
