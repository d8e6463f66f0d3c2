// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.entity.Player;

/**
 * Holds a boss bar's title, color, progress, visibility and player list in memory; adding a player
 * shows them nothing, unlike the server, which displays the bar to that player.
 */
public class BossBarImpl {
	private String title;
	private BarColor color;
	private double progress = 1;
	private boolean visible = true;
	private final List<Player> players = new ArrayList<>();

	BossBarImpl(String title, BarColor color) {
		this.title = title;
		this.color = color;
	}

	public String getTitle() { return title; }

	public BarColor getColor() { return color; }

	public void setColor(BarColor color) { this.color = color; }

	public double getProgress() { return progress; }

	public void setProgress(double progress) {
		if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
		this.progress = progress;
	}

	public boolean isVisible() { return visible; }

	public void setVisible(boolean visible) { this.visible = visible; }

	public void addPlayer(Player player) {
		if (!players.contains(player)) players.add(player);
	}

	public void removeAll() { players.clear(); }

	public List<Player> getPlayers() { return List.copyOf(players); }
}
