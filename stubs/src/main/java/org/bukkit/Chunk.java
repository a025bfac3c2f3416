package org.bukkit;

/**
 * Stand-in for the Bukkit API's Chunk: a 16x16 column of a world. The world hands out one object
 * per chunk coordinate, so chunks compare with ==.
 */
public class Chunk {
	private final World world;
	private final int x;
	private final int z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
