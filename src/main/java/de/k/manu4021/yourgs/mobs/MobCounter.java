package de.k.manu4021.yourgs.mobs;

import de.k.manu4021.yourgs.YourGS;

import org.bukkit.Chunk;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * Caps the mobs per chunk. Active only while "mobLimit" equals "true", ignoring case.
 */
public class MobCounter implements Listener {

	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent e) {
		if (!YourGS.getUserConfig().getSetting("mobLimit").equalsIgnoreCase("true")) return;

		// The new creature is not in the world yet, so a chunk that already holds maxMobCount
		// refuses it.
		if (getMobCountOf(e.getLocation().getChunk()) >= Integer.valueOf(YourGS.getUserConfig().getSetting("maxMobCount"))) {
			e.setCancelled(true);
		}
	}

	/**
	 * Living entities other than players, found by walking the world's entities and comparing
	 * chunks by reference, as TileEntityLimiter does.
	 */
	private int getMobCountOf(Chunk c) {
		int toReturn = 0;
		for (Entity en : c.getWorld().getEntities()) {
			if (en.getLocation().getChunk() == c && en instanceof LivingEntity && !(en instanceof Player)) {
				toReturn++;
			}
		}
		return toReturn;
	}
}
