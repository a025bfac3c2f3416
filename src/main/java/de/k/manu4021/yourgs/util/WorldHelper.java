package de.k.manu4021.yourgs.util;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class WorldHelper {

	/**
	 * Adds a cuboid region between the two vectors, owned by the player, to the region manager of
	 * the player's world and saves it. A save failure is only logged.
	 */
	public ProtectedRegion createRegion(Player p, BlockVector b1, BlockVector b2, String id) {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		ProtectedRegion region = new ProtectedCuboidRegion(id, b1, b2);
		DefaultDomain owners = new DefaultDomain();
		owners.addPlayer(p.getName());
		region.setOwners(owners);
		rm.addRegion(region);
		try {
			rm.save();
		} catch (Exception e) {
			YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + CrashHandler.getStackTraceToString(e));
		}
		return region;
	}

	/**
	 * item is the numeric block id as text, e.g. "50" for a torch. The block is set on top of the
	 * highest block at each of the chunk's four corner columns.
	 */
	public void markChunk(Chunk chunk, String item) {
		Material mark = Material.getMaterial(Integer.valueOf(item));
		World world = chunk.getWorld();
		for (int x : new int[] { chunk.getX() * 16, chunk.getX() * 16 + 15 }) {
			for (int z : new int[] { chunk.getZ() * 16, chunk.getZ() * 16 + 15 }) {
				world.getBlockAt(x, world.getHighestBlockYAt(x, z), z).setType(mark);
			}
		}
	}
}
