/*
 * Entry point of a Bukkit plugin for buying chunk regions, holding the plugin's shared state in
 * static fields. onEnable loads WorldGuard, the user config, the world helper, a Vault economy and
 * an update check. It then registers the gs command executor and the event listeners, adding the
 * ChestShop and Essentials hooks only when those plugins are enabled. Commands and listeners reach
 * the shared objects through the static getters, so those return null until onEnable has set them.
 * onDisable walks every stored per-player selection and resets it before shutdown.
 */
package de.k.manu4021.yourgs;

import com.earth2me.essentials.Essentials;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import de.k.manu4021.yourgs.command.CommandHandler;
import de.k.manu4021.yourgs.config.UserConfig;
import de.k.manu4021.yourgs.limiter.TileEntityLimiter;
import de.k.manu4021.yourgs.listener.ChestShopListener;
import de.k.manu4021.yourgs.listener.HungerListener;
import de.k.manu4021.yourgs.listener.PlayerJoinListener;
import de.k.manu4021.yourgs.listener.SpecialCommandListener;
import de.k.manu4021.yourgs.listener.WorldGuardHelper;
import de.k.manu4021.yourgs.mobs.MobCounter;
import de.k.manu4021.yourgs.selectedRegions.PlayerQuitListener;
import de.k.manu4021.yourgs.selectedRegions.SelectedRegionHelper;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.UpdateChecker;
import de.k.manu4021.yourgs.util.WorldHelper;

import java.util.HashMap;
import java.util.Map;

import net.ess3.api.IEssentials;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class YourGS extends JavaPlugin {
	private static WorldGuardPlugin worldGuard;
	private static UserConfig conf;
	private static WorldHelper helper;
	private static YourGS instance;

	/**
	 * Per-player selection state, keyed by the Player object. Entries are added through
	 * setRegionHelperFor, and this field is replaced with a fresh empty map on every enable.
	 */
	private static Map<Player, SelectedRegionHelper> selectionMap = new HashMap<Player, SelectedRegionHelper>();

	private static Economy econ;

	/**
	 * Held as Object and cast on read in getEssentials. It stays null when Essentials is not
	 * enabled, so getEssentials then returns null.
	 */
	private static Object ess;

	private static UpdateChecker checker;

	@Override
	public void onDisable() {
		log("Disabling Plugin!");
		log("This may take a while, unselecting all regions!");
		this.clearAllSelections();
		log("Plugin Disabled!");
	}

	@Override
	public void onEnable() {
		log("Started Enabling...");
		try {
			// Must be set before loadWorldGuard, which calls getPlugin() to disable this plugin
			// when WorldGuard is absent.
			instance = this;
			// Null when no WorldGuard plugin is found, and this plugin is then disabled. The rest of
			// enabling still runs after that.
			worldGuard = loadWorldGuard();

			conf = new UserConfig();

			helper = new WorldHelper();
			selectionMap = new HashMap<Player, SelectedRegionHelper>();
			loadEconomy();

			// Bukkit returns null here when gs is not declared in the plugin description. The
			// resulting exception lands in the catch below and disables the plugin.
			getCommand("gs").setExecutor(new CommandHandler());

			checker = new UpdateChecker("http://dev.bukkit.org/bukkit-plugins/yourgs/files.rss");
			log("Checking for updates...");
			if (checker.updateNeeded()) {
				// Passing two arguments logs the version line and the download line as separate
				// console messages.
				log("§aUpdate found for YourGS! Current Version: " + this.getDescription().getVersion()
						+ " - Updated Version: " + checker.getLatestVersion(), "§aDownload here: §e"
						+ checker.getUrl());
			} else {
				log("No update found");
			}
			// Listener
			getServer().getPluginManager().registerEvents(new HungerListener(), this);
			getServer().getPluginManager().registerEvents(new WorldGuardHelper(), this);
			getServer().getPluginManager().registerEvents(new PlayerQuitListener(), this);
			getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
			getServer().getPluginManager().registerEvents(new MobCounter(), this);
			getServer().getPluginManager().registerEvents(new TileEntityLimiter(), this);

			// Optional compatibility with other plugins
			if (getServer().getPluginManager().isPluginEnabled("ChestShop")) {
				getServer().getPluginManager().registerEvents(new ChestShopListener(), this);
			}
			if (getServer().getPluginManager().isPluginEnabled("Essentials")) {
				ess = (Essentials) getServer().getPluginManager().getPlugin("Essentials");
				getServer().getPluginManager().registerEvents(new SpecialCommandListener(), this);
			}

			log("Plugin Enabled!");
		}
		catch (Exception ex) {
			log("§cAn Exception has been caught!", "§c" + CrashHandler.getStackTraceToString(ex), "§cShutting down...");
			getServer().getPluginManager().disablePlugin(this);
		}
	}

	/**
	 * Looks up the Economy service registered with Bukkit's services manager, as Vault supplies
	 * it. econ stays null when no provider is registered.
	 */
	private boolean loadEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(
				Economy.class);
		if (economyProvider != null) {
			econ = economyProvider.getProvider();
		}

		return econ != null;
	}

	/**
	 * Prefixes each message with the plugin tag and sends it to the console as its own line.
	 * Nothing is sent while the console sender is null.
	 */
	public static void log(String... msg) {
		for (String message : msg) {
			if (Bukkit.getServer().getConsoleSender() != null) {
				Bukkit.getServer().getConsoleSender().sendMessage("§e[§aYour§cGS§e] §f" + message);
			}
		}
	}




	/**
	 * The instanceof check rejects both a missing plugin and a plugin named WorldGuard that is not
	 * a WorldGuardPlugin.
	 */
	private static WorldGuardPlugin loadWorldGuard() {
		//WorldGuard loading
		Plugin plug = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
		if (plug != null && plug instanceof WorldGuardPlugin) {
			return (WorldGuardPlugin) plug;
		}
		else {
			Bukkit.getServer().getPluginManager().disablePlugin(getPlugin());
			log("§cThere is no WorldGuard on this server, disabling Plugin");
			return null;
		}
	}

	public static WorldGuardPlugin getWorldGuard() {
		return worldGuard;
	}

	public static UserConfig getUserConfig() {
		return conf;
	}

	public static WorldHelper getWorldHelper() {
		return helper;
	}

	public static YourGS getPlugin() {
		return instance;
	}

	public static UpdateChecker getUpdateChecker() {
		return checker;
	}

	/**
	 * Returns null for a player with no stored selection.
	 */
	public static SelectedRegionHelper getRegionHelperFor(Player p) {
		return selectionMap.get(p);
	}

	public static void setRegionHelperFor(Player p, SelectedRegionHelper helper) {
		selectionMap.put(p, helper);
	}

	/**
	 * Returns the live map itself, so changes made by callers alter the shared selection state.
	 */
	public static Map<Player, SelectedRegionHelper> getSelectionMap() {
		return selectionMap;
	}

	public static Economy getEconomy() {
		return econ;
	}

	public static IEssentials getEssentials() {
		return (IEssentials) ess;
	}

	/**
	 * For each stored player, unselects the regions, clears the scoreboard and clears the helper,
	 * in that order. The entries stay in the map.
	 */
	private void clearAllSelections() {
		for (Map.Entry<Player, SelectedRegionHelper> entry : selectionMap.entrySet()) {
			entry.getValue().unselectAllOnDisable();
			entry.getValue().clearScoreboard();
			entry.getValue().clear();
		}
	}
}
