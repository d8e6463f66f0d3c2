// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/** Runs tasks by server tick. */
public class SchedulerImpl {
	private final List<Task> tasks = new ArrayList<>();
	private int nextId = 1;
	private long tick;

	/**
	 * The plugin is never checked here, where the Bukkit scheduler throws
	 * IllegalPluginAccessException for a disabled plugin.
	 */
	public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, -1); }

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, Math.max(1, period));
	}

	private BukkitTask schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(nextId++, runnable, tick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	void tick(long now) {
		tick = now;
		for (Task task : List.copyOf(tasks)) {
			if (task.cancelled || task.due > now) continue;
			try {
				task.runnable.run();
			} catch (Throwable e) {
				Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " generated an exception", e);
			}
			if (task.period < 0) task.cancelled = true;
			else task.due = now + task.period;
		}
		tasks.removeIf(t -> t.cancelled);
	}

	private static final class Task implements BukkitTask {
		private final int id;
		private final Runnable runnable;
		private final long period;
		private long due;
		private boolean cancelled;

		Task(int id, Runnable runnable, long due, long period) {
			this.id = id;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}

		@Override
		public int getTaskId() { return id; }

		@Override
		public boolean isCancelled() { return cancelled; }

		@Override
		public void cancel() { cancelled = true; }
	}
}
