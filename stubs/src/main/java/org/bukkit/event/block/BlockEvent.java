package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's BlockEvent: here a block and the player who acts on it.
 */
public abstract class BlockEvent extends Event {
	private final Block block;
	private final Player player;

	protected BlockEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}
}
