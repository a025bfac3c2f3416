package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit API's click actions.
 */
public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
