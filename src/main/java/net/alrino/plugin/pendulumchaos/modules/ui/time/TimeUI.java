/*
 * Shows one segmented boss bar to every player and, on each tick while a vote is running, fills it
 * with the share of the vote's countdown that has passed. Players online when the module is built
 * are added at once, and later joins are added through onPlayerJoin. The bar's color turns from
 * green to yellow to red as the countdown nears its end. On disable the bar is hidden and all
 * players are removed from it.
 */
package net.alrino.plugin.pendulumchaos.modules.ui.time;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteMaster;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class TimeUI extends PluginModule {
	
	private final VoteMaster voteMaster;
	
	private final BossBar bar;
	
	public TimeUI(final Plugin plugin,final VoteMaster voteMaster) {
		this.voteMaster = voteMaster;
		this.bar = Bukkit.createBossBar("PENDULUM CHAOS", BarColor.GREEN, BarStyle.SEGMENTED_20);
		for(Player player : Bukkit.getServer().getOnlinePlayers()) {
			this.bar.addPlayer(player);
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		this.registerPlayer(event.getPlayer());
	}
	
	@Override
	public void onTick() {
		// update the bossbar with current vote timer data
		var activeVote = this.voteMaster.getActiveVote().orElse(null);
		// With no vote running, the bar is left unchanged and keeps its last progress and color.
		if(null == activeVote) {
			return;
		}
		double maxTimer = activeVote.getMaxTimer();
		double timer    = activeVote.getTimer();
		
		double remainingRatio = timer / maxTimer;
		
		// Progress is the elapsed share of the countdown. For example, with maxTimer 600 and timer
		// 60 the remaining share is 0.1, so progress is 0.9 and the bar turns yellow.
		this.bar.setProgress(1 - remainingRatio);
		this.bar.setColor(this.calculateBarColor(1 - remainingRatio));
	}
	
	/**
	 * The thresholds are strict, so progress of exactly 0.95 is still yellow and exactly 0.80 is
	 * still green.
	 */
	public BarColor calculateBarColor(double progress) {
		// if bar progress is more than 95%
		if(progress > 0.95) {
			return BarColor.RED;
		} else if(progress > 0.80) { // if bar progress is more than 80%
			return BarColor.YELLOW;
		} else { // if bar progress is 80% or less
			return BarColor.GREEN;
		}
	}
	
	public void registerPlayer(Player player) {
		// adds new player to bossbar
		this.bar.addPlayer(player);
	}
	
	@Override
	public void onDisable() {
		this.bar.setVisible(false);
		this.bar.removeAll();
	}
}
