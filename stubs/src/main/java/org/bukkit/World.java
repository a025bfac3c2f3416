package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * Stand-in for the Bukkit API's World: blocks by coordinate (air where nothing was set), one Chunk
 * object per chunk coordinate, and the entities in it.
 */
public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getMaxHeight() {
		return 256;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, blocks, x, y, z);
	}

	/**
	 * The height of the first air block above the highest block that is not air; 0 for an empty
	 * column.
	 */
	public int getHighestBlockYAt(int x, int z) {
		for (int y = getMaxHeight() - 1; y >= 0; y--) {
			if (getBlockAt(x, y, z).getType() != Material.AIR) {
				return y + 1;
			}
		}
		return 0;
	}

	public Chunk getChunkAt(int x, int z) {
		String key = x + "," + z;
		if (!chunks.containsKey(key)) {
			chunks.put(key, new Chunk(this, x, z));
		}
		return chunks.get(key);
	}

	/**
	 * The entities added to this world and the online players standing in it.
	 */
	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<Entity>(entities);
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if (player.getWorld() == this) {
				all.add(player);
			}
		}
		return all;
	}

	/**
	 * Adds an entity as the server spawns it: a living one only when its CreatureSpawnEvent is not
	 * cancelled.
	 */
	public boolean addEntity(Entity entity) {
		if (entity instanceof LivingEntity) {
			CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) entity);
			Bukkit.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				return false;
			}
		}
		return entities.add(entity);
	}
}
