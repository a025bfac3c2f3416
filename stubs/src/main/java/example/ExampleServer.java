package example;

import com.Acrobot.ChestShop.ChestShop;
import com.earth2me.essentials.Essentials;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The example server: does the server's part for the plugin and no more. It starts the stand-in
 * server with the world "world", the WorldGuard, ChestShop and Essentials stand-ins and an
 * in-memory economy, loads the plugin from its jar through plugin.yml, and reads lines from
 * standard input: "join NAME", "op", "tp X Z", "money N" and "/command ...". Files go under
 * plugins/ in the folder it is started from.
 */
public class ExampleServer {

	/**
	 * Starts the server and enables the plugin whose plugin.yml the loader finds.
	 */
	public static Server start(ClassLoader pluginLoader) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		server.createWorld("world");
		PluginManager plugins = server.getPluginManager();
		for (JavaPlugin plugin : new JavaPlugin[] { new WorldGuardPlugin(), new ChestShop(), new Essentials() }) {
			plugins.addPlugin(plugin);
			plugins.enablePlugin(plugin);
		}
		server.getServicesManager().register(Economy.class, new MemoryEconomy());
		plugins.enablePlugin(plugins.loadPlugin(pluginLoader));
		return server;
	}

	public static void main(String[] args) throws Exception {
		File jar = new File(args.length > 0 ? args[0] : "target/YourGS.jar");
		Server server = start(new URLClassLoader(new URL[] { jar.toURI().toURL() }, ExampleServer.class.getClassLoader()));
		MemoryEconomy economy = (MemoryEconomy) server.getServicesManager().getRegistration(Economy.class).getProvider();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		Player player = null;
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split(" ");
			if (words[0].equals("join") && words.length == 2) {
				player = server.getPlayer(words[1]);
				if (player == null) {
					player = new Player(words[1], new Location(server.getWorld("world"), 8, 64, 8));
					server.join(player);
				}
			} else if (player == null) {
				System.out.println("Type join NAME first");
			} else if (words[0].equals("op")) {
				player.setOp(true);
			} else if (words[0].equals("tp") && words.length == 3) {
				player.teleport(new Location(server.getWorld("world"), Double.parseDouble(words[1]), 64, Double.parseDouble(words[2])));
			} else if (words[0].equals("money") && words.length == 2) {
				economy.setBalance(player.getName(), Double.parseDouble(words[1]));
			} else if (line.startsWith("/")) {
				player.chat(line);
			}
		}
		server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("YourGS"));
	}
}
