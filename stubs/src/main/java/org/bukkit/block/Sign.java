package org.bukkit.block;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Sign: the sign standing at a block.
 */
public class Sign {
	private final Block block;

	public Sign(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
