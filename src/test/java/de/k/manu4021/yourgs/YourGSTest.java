/*
 * JUnit tests of the plugin as a whole on the example server: the config files and plugin hooks it
 * sets up on enable, its self-disable without WorldGuard, bare /gs and unknown subcommands, /gs
 * reload of an edited settings file, and the update check. The update test serves RSS feeds from a
 * local HTTP server, points UpdateChecker at them, then puts one checker into the plugin's static
 * field by reflection so the notice on join can be seen.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import de.k.manu4021.yourgs.util.UpdateChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/**
 * Enabling and disabling, bare /gs and unknown words, reload and the update notice.
 */
public class YourGSTest extends PluginTestBase {

	@Test
	public void enableWritesTheConfigWithDefaultsAndHooksThePlugins() {
		// Read straight from disk; since @Before emptied plugins/, these values show the plugin
		// wrote its defaults on enable.
		YamlConfiguration settings = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/settings.yml"));
		assertEquals("250.0", settings.getString("setting.moneyPerChunk"));
		assertEquals("example,wworld", settings.getString("setting.excludedWorlds"));
		assertEquals("yourgs.buy", YamlConfiguration.loadConfiguration(new File("plugins/YourGS/perms.yml")).getString("perms.buy"));
		assertEquals("§cYou are not the owner!", YamlConfiguration.loadConfiguration(new File("plugins/YourGS/messages.yml")).getString("message.notTheOwner"));
		assertNotNull(YourGS.getWorldGuard());
		assertNotNull(YourGS.getEconomy());
		assertNotNull(YourGS.getEssentials());
		// The feed's host can't be reached from here: that is logged, and enabling goes on.
		assertTrue(server.getConsoleSender().getMessages().contains("§e[§aYour§cGS§e] §fNo update found"));
		assertTrue(server.getConsoleSender().getMessages().contains("§e[§aYour§cGS§e] §fPlugin Enabled!"));
	}

	@Test
	public void withoutWorldGuardThePluginDisablesItself() throws Exception {
		// Disable the plugin started by @Before, then build a bare server with one world and no
		// other plugins or economy, so the plugin finds no WorldGuard when enabled.
		stopServer();
		server = new Server();
		// Makes the new server Bukkit's server, as ExampleServer.start does.
		Bukkit.setServer(server);
		server.createWorld("world");
		server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(getClass().getClassLoader()));
		assertTrue(server.getConsoleSender().getMessages().contains("§e[§aYour§cGS§e] §f§cThere is no WorldGuard on this server, disabling Plugin"));
		assertFalse(server.getPluginManager().isPluginEnabled("YourGS"));
		Player p = new Player("Alice", new Location(server.getWorld("world"), 8, 64, 8));
		server.join(p);
		p.chat("/gs info");
		// The disabled plugin no longer handles /gs, so the server gives its own reply.
		assertEquals("Unknown command.", last(p));
	}

	@Test
	public void bareGsShowsAuthorsAndVersionAndAnUnknownWordIsNotFound() {
		Player p = join("Alice", 0, 0, 0);
		p.chat("/gs");
		// Read as the first message: the /gs reply is the first line Alice gets and need not be
		// the last.
		assertEquals("§e[§aYour§cGS§e] Authors: [manu4021], Version: 1.0", p.getMessages().get(0));
		p.chat("/gs xyz");
		assertEquals("§4Command not found!", last(p));
	}

	@Test
	public void reloadReadsEditedSettingsAndKeepsThem() throws Exception {
		File file = new File("plugins/YourGS/settings.yml");
		// Change the per-chunk price the plugin wrote on enable from 250.0 to 100.0 before /gs
		// reload reads the file.
		Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
				.replace("moneyPerChunk: 250.0", "moneyPerChunk: 100.0").getBytes(StandardCharsets.UTF_8));
		Player p = join("Alice", 0, 0, 1000);
		p.chat("/gs reload");
		assertEquals(message("reload"), last(p));
		assertTrue(server.getPluginManager().isPluginEnabled("YourGS"));
		p.chat("/gs buy");
		// 1000 - 100 = 900 shows the edited price is used after reload.
		assertEquals(900, economy.getBalance("Alice"), 0);
		// Reload did not write the default 250.0 back over the edit.
		assertEquals("100.0", YamlConfiguration.loadConfiguration(file).getString("setting.moneyPerChunk"));
		p.setOp(false);
		// Without op, Alice lacks the permission for reload.
		p.chat("/gs reload");
		assertEquals(message("noPerm"), last(p));
	}

	@Test
	public void theUpdateFeedIsReadAndOperatorsAreToldOnJoin() throws Exception {
		// Port 0 lets the system pick a free port, read back below through getAddress.
		HttpServer feeds = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String version : new String[] { "1.0", "1.1" }) {
			// Each feed lists its version first and an older v0.9 item after it; the assertions
			// expect the checker to use the first item's title and link.
			byte[] rss = ("<rss><channel><title>Files</title><item><title>YourGS v" + version + "</title><link>http://localhost/yourgs-"
					+ version + "</link></item><item><title>YourGS v0.9</title><link>old</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
			// rss is a new array on each pass, so each context serves its own feed.
			feeds.createContext("/" + version, exchange -> {
				exchange.sendResponseHeaders(200, rss.length);
				exchange.getResponseBody().write(rss);
				exchange.close();
			});
		}
		feeds.start();
		try {
			String base = "http://127.0.0.1:" + feeds.getAddress().getPort() + "/";
			// The feed at 1.0 matches the plugin's version 1.0, so no update is needed; the one at
			// 1.1 is newer.
			assertFalse(new UpdateChecker(base + "1.0").updateNeeded());
			UpdateChecker newer = new UpdateChecker(base + "1.1");
			assertTrue(newer.updateNeeded());
			assertEquals("1.1", newer.getLatestVersion());
			assertEquals("http://localhost/yourgs-1.1", newer.getUrl());

			// checker is static, so set(null, ...) replaces it for the running plugin before Alice
			// joins.
			Field checker = YourGS.class.getDeclaredField("checker");
			checker.setAccessible(true);
			checker.set(null, newer);
			Player op = join("Alice", 0, 0, 0);
			assertEquals("§aUpdate found for YourGS! Updated Version: 1.1", op.getMessages().get(0));
			assertEquals("§aDownload here: §ehttp://localhost/yourgs-1.1", op.getMessages().get(1));
			// Bob is made without setOp, so as a non-operator he gets no notice.
			Player p = new Player("Bob", op.getLocation());
			server.join(p);
			assertTrue(p.getMessages().isEmpty());
		} finally {
			// Runs even when an assertion fails, so the feed server never outlives the test.
			feeds.stop(0);
		}
	}
}
