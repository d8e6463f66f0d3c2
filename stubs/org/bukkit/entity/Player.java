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

	Component displayName();

	boolean isOnline();

	Entity getSpectatorTarget();

	void setSpectatorTarget(Entity entity);

	void updateInventory();

	float getWalkSpeed();

	boolean isSneaking();

	void setSneaking(boolean sneak);

	void playSound(Entity entity, org.bukkit.Sound sound, float volume, float pitch);

	void playSound(org.bukkit.Location location, org.bukkit.Sound sound, float volume, float pitch);

	void setAllowFlight(boolean flight);

	boolean getAllowFlight();

	Spigot spigot();

	/**
	 * respawn has an empty body here, while Spigot's forces a dead player to respawn at once.
	 */
	class Spigot {
		/** A dead player has already respawned in the stand-in server. */
		public void respawn() {}
	}
}
