package org.bukkit.scoreboard;

/**
 * Stand-in for the Bukkit API's DisplaySlot.
 */
public enum DisplaySlot {
	SIDEBAR
}
