package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for WorldGuard's RegionManager: the regions of one world by id. save() writes them to
 * the world's file and a new manager reads that file back.
 */
public class RegionManager {
	private final File file;
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

	@SuppressWarnings("unchecked")
	public RegionManager(File file) {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		try {
			Map<String, Map<String, Object>> stored = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			for (Map.Entry<String, Map<String, Object>> entry : stored.entrySet()) {
				Map<String, Object> data = entry.getValue();
				ProtectedRegion region = new ProtectedCuboidRegion(entry.getKey(), vector(data.get("min")), vector(data.get("max")));
				for (Object name : (List<Object>) data.get("owners")) {
					region.getOwners().addPlayer(name.toString());
				}
				for (Object name : (List<Object>) data.get("members")) {
					region.getMembers().addPlayer(name.toString());
				}
				for (Map.Entry<String, Object> flag : ((Map<String, Object>) data.get("flags")).entrySet()) {
					region.setFlag(DefaultFlag.fuzzyMatchFlag(flag.getKey()), StateFlag.State.valueOf(flag.getValue().toString()));
				}
				addRegion(region);
			}
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
	}

	private static BlockVector vector(Object stored) {
		List<?> xyz = (List<?>) stored;
		return new BlockVector(((Number) xyz.get(0)).intValue(), ((Number) xyz.get(1)).intValue(), ((Number) xyz.get(2)).intValue());
	}

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(id);
	}

	public void removeRegion(String id) {
		regions.remove(id);
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public int getRegionCountOfPlayer(LocalPlayer player) {
		int count = 0;
		for (ProtectedRegion region : regions.values()) {
			if (region.isOwner(player.getName())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Writes every region to the one file in this stub's own layout, making the folders first.
	 */
	public void save() throws IOException {
		Map<String, Object> stored = new LinkedHashMap<String, Object>();
		for (ProtectedRegion region : regions.values()) {
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			BlockVector min = region.getMinimumPoint();
			BlockVector max = region.getMaximumPoint();
			data.put("min", Arrays.asList(min.getBlockX(), min.getBlockY(), min.getBlockZ()));
			data.put("max", Arrays.asList(max.getBlockX(), max.getBlockY(), max.getBlockZ()));
			data.put("owners", new ArrayList<String>(region.getOwners().getPlayers()));
			data.put("members", new ArrayList<String>(region.getMembers().getPlayers()));
			Map<String, String> flags = new LinkedHashMap<String, String>();
			for (Map.Entry<StateFlag, StateFlag.State> flag : region.getFlags().entrySet()) {
				flags.put(flag.getKey().getName(), flag.getValue().name());
			}
			data.put("flags", flags);
			stored.put(region.getId(), data);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(stored).getBytes(StandardCharsets.UTF_8));
	}
}
