package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's Event. Every event here can be cancelled, where the real API marks
 * the cancellable ones.
 */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
