// Stand-in (not Paper): only the members this project calls.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	void addResourcePack(UUID id, String url, byte[] hash, String prompt, boolean force);

	void kick(Component message);

	boolean isOnline();

	void updateInventory();

	boolean isSneaking();

	void setSneaking(boolean sneak);

	void playSound(Entity entity, org.bukkit.Sound sound, float volume, float pitch);

	void setAllowFlight(boolean flight);

	boolean getAllowFlight();
}
