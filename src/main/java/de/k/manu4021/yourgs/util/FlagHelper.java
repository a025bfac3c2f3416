/*
 * Stores per-region on/off flags in YAML files under plugins/YourGS/gsInfo, each named by filling
 * the configured regionName pattern with a location's chunk X, chunk Z and world name. isFlagUsed
 * reads the global switch from the settings, isFlagEnabled reads one region's value, and setFlag
 * writes it. The file is reloaded on every call, so nothing is cached between reads and writes.
 */
package de.k.manu4021.yourgs.util;

import com.sk89q.worldguard.protection.flags.StateFlag;

import de.k.manu4021.yourgs.YourGS;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class FlagHelper {

	public static boolean isFlagUsed(String flagName) {
		return YourGS.getUserConfig().getSetting(flagName).equalsIgnoreCase("enabled");
	}
	
	public static boolean isFlagEnabled(String flagName, Location loc){
		// Example: a pattern gs_%d_%d_%s at chunk 3, -2 in world "world" gives the file
		// gs_3_-2_world.yml.
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), loc.getChunk().getX(), loc.getChunk().getZ(), loc.getWorld().getName());
		YamlConfiguration gsInfo = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		// A missing file or key reads as false.
		return gsInfo.getBoolean(flagName);
	}
	
	public static void setFlag(String flagName, Location loc, StateFlag.State state){
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), loc.getChunk().getX(), loc.getChunk().getZ(), loc.getWorld().getName());
		YamlConfiguration gsInfo = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		// A state other than ALLOW or DENY, including null, leaves the key unchanged, but the file
		// is still saved.
		if(state == StateFlag.State.ALLOW)
			gsInfo.set(flagName, true);
		else if(state == StateFlag.State.DENY)
			gsInfo.set(flagName, false);
		try {
			gsInfo.save(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		} catch (IOException e) {
			YourGS.log("§cAn exception occured while trying to save a region-infofile!", "§c"+CrashHandler.getStackTraceToString(e));
		}
	}	
}
