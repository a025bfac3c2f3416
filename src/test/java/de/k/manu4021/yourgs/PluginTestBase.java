/*
 * Shared JUnit setup for the plugin's tests: before each test it empties any plugins/ folder left
 * over, starts the example server with the plugin and keeps its world and in-memory economy; after
 * each test it disables the plugin. Helpers place operators at chunk centres with a set balance,
 * read the newest chat line, look up configured messages and fetch a chunk's region by its
 * gs_X_Z_world id.
 */
package de.k.manu4021.yourgs;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import example.ExampleServer;
import example.MemoryEconomy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;

/**
 * Starts the stand-in server with the plugin loaded through plugin.yml, as the example server does,
 * in an empty plugins/ folder.
 */
public abstract class PluginTestBase {
	protected Server server;
	protected World world;
	protected MemoryEconomy economy;

	@Before
	public void startServer() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				// Reverse path order deletes each file before its folder, as File.delete fails on
				// a folder that is not empty, so settings and regions saved by an earlier test are
				// gone before the plugin starts.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		server = ExampleServer.start(getClass().getClassLoader());
		world = server.getWorld("world");
		// The cast holds because ExampleServer.start registers a MemoryEconomy as the Economy
		// provider.
		economy = (MemoryEconomy) server.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	@After
	public void stopServer() {
		server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("YourGS"));
	}

	/**
	 * An operator with that balance who joins standing in the middle of chunk (chunkX, chunkZ).
	 */
	protected Player join(String name, int chunkX, int chunkZ, double money) {
		// Block coordinate chunk * 16 + 8 is the chunk's centre: chunk (1, 0) gives x 24, z 8.
		Player p = new Player(name, new Location(world, chunkX * 16 + 8, 64, chunkZ * 16 + 8));
		p.setOp(true);
		economy.setBalance(name, money);
		server.join(p);
		return p;
	}

	protected void tp(Player p, int chunkX, int chunkZ) {
		p.teleport(new Location(world, chunkX * 16 + 8, 64, chunkZ * 16 + 8));
	}

	protected static String last(Player p) {
		// Throws if the player has had no message yet.
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	protected static String message(String key) {
		return YourGS.getUserConfig().getMessage(key);
	}

	protected ProtectedRegion region(int chunkX, int chunkZ) {
		return YourGS.getWorldGuard().getRegionManager(world).getRegion("gs_" + chunkX + "_" + chunkZ + "_world");
	}
}
