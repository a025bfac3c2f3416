package org.bukkit.block;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for the Bukkit API's Block: one coordinate of a world, reading and writing the world's
 * block types.
 */
public class Block {
	private final World world;
	private final Map<String, Material> types;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, Map<String, Material> types, int x, int y, int z) {
		this.world = world;
		this.types = types;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		Material type = types.get(x + "," + y + "," + z);
		return type == null ? Material.AIR : type;
	}

	public void setType(Material type) {
		if (type == Material.AIR) {
			types.remove(x + "," + y + "," + z);
		} else {
			types.put(x + "," + y + "," + z, type);
		}
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/**
	 * Always true with no drops; Bukkit drops the block's items and returns false for air.
	 */
	public boolean breakNaturally() {
		setType(Material.AIR);
		return true;
	}
}
