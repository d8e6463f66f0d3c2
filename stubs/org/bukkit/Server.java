// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	Collection<Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayer(java.util.UUID id);

	org.bukkit.entity.Entity getEntity(java.util.UUID id);

	World getWorld(String name);

	Logger getLogger();

	int getCurrentTick();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ScoreboardManager getScoreboardManager();

	ConsoleCommandSender getConsoleSender();

	BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);

	org.bukkit.inventory.Inventory createInventory(org.bukkit.inventory.InventoryHolder owner, int size, net.kyori.adventure.text.Component title);
}
