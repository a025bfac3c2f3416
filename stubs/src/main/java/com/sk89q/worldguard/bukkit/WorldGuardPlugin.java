package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plugin: one region manager per world, stored under
 * plugins/WorldGuard/worlds/WORLD/regions.yml.
 */
public class WorldGuardPlugin extends JavaPlugin {
	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public WorldGuardPlugin() {
		super("WorldGuard");
	}

	/**
	 * Makes a manager for any world, where WorldGuard gives null when regions are disabled there.
	 */
	public RegionManager getRegionManager(World world) {
		if (!managers.containsKey(world)) {
			managers.put(world, new RegionManager(new File("plugins/WorldGuard/worlds/" + world.getName(), "regions.yml")));
		}
		return managers.get(world);
	}

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getName());
	}
}
