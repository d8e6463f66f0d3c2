// Stand-in (not Paper): only the members this project calls.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {
	String getTitle();

	BarColor getColor();

	void setColor(BarColor color);

	double getProgress();

	void setProgress(double progress);

	boolean isVisible();

	void setVisible(boolean visible);

	void addPlayer(Player player);

	void removeAll();

	List<Player> getPlayers();
}
