package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Stand-in for the Minecraft server behind the Bukkit API: a plain in-memory server, not a game. It
 * holds the worlds, the online players, the console and the plugin, services, scheduler and
 * scoreboard managers. Players and scheduled tasks act while holding this object's lock.
 */
public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public synchronized void join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public synchronized void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	public int broadcastMessage(String message) {
		for (Player player : players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	/**
	 * Runs a command line without its slash through the enabled plugin that declares the command.
	 * False when no plugin declares it.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.isEnabled() ? ((JavaPlugin) plugin).getCommand(words[0].toLowerCase()) : null;
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return true;
			}
		}
		return false;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
}
