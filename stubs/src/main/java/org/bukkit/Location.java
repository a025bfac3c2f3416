package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for the Bukkit API's Location: a point in a world.
 */
public class Location {
	/**
	 * Fixed here, without yaw or pitch; Bukkit's Location has both, plus setters.
	 */
	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Chunk getChunk() {
		return world.getChunkAt(getBlockX() >> 4, getBlockZ() >> 4);
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}
}
