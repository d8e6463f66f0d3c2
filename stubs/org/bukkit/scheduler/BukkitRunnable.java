// Stand-in (not Paper): only the members this project calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	/**
	 * Unlike Bukkit, which throws when the runnable is already scheduled, this replaces the kept
	 * task on every call.
	 */
	public synchronized BukkitTask runTask(Plugin plugin) {
		return task = Bukkit.getServer().getScheduler().runTask(plugin, this);
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return task = Bukkit.getServer().getScheduler().runTaskLater(plugin, this, delay);
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return task = Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public synchronized void cancel() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}

	public synchronized boolean isCancelled() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		return task.isCancelled();
	}

	public synchronized int getTaskId() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		return task.getTaskId();
	}
}
