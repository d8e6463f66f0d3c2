// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() {}

	public static Server getServer() { return server; }

	/**
	 * Replaces any server already set, whereas Bukkit throws when the Server singleton is set a
	 * second time.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }

	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

	public static Logger getLogger() { return server.getLogger(); }

	public static int getCurrentTick() { return server.getCurrentTick(); }

	public static Player getPlayer(String name) { return server.getPlayer(name); }

	public static Player getPlayer(java.util.UUID id) { return server.getPlayer(id); }

	public static org.bukkit.entity.Entity getEntity(java.util.UUID id) { return server.getEntity(id); }

	public static World getWorld(String name) { return server.getWorld(name); }

	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }

	public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
		return server.createBossBar(title, color, style, flags);
	}

	public static org.bukkit.block.data.BlockData createBlockData(Material material) { return material.createBlockData(); }

	public static org.bukkit.inventory.Inventory createInventory(org.bukkit.inventory.InventoryHolder owner, int size, net.kyori.adventure.text.Component title) {
		return server.createInventory(owner, size, title);
	}

	/** A new map of that world. */
	public static org.bukkit.map.MapView createMap(World world) {
		// The world argument is ignored here, unlike Bukkit, where the new map view belongs to
		// that world.
		return standin.Backed.of(org.bukkit.map.MapView.class, new standin.MapViewImpl());
	}
}
