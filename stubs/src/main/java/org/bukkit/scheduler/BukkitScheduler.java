package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's scheduler: a task runs after the given ticks (50 ms a tick) on a
 * timer thread, holding the server's lock, and only while its plugin is enabled.
 */
public class BukkitScheduler {
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "Scheduler");
			thread.setDaemon(true);
			return thread;
		}
	});

	public void runTaskLater(final Plugin plugin, final Runnable task, long ticks) {
		timer.schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (Bukkit.getServer()) {
					try {
						if (plugin.isEnabled()) {
							task.run();
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}, ticks * 50, TimeUnit.MILLISECONDS);
	}
}
