package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API's JavaPlugin. A plugin reads its description from the plugin.yml
 * beside its classes; the stand-in plugins in stubs/ name themselves instead.
 */
public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private boolean enabled;

	public JavaPlugin() {
	}

	protected JavaPlugin(String name) {
		description = new PluginDescriptionFile(name, "1.0", getClass().getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		if (description == null) {
			description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		}
		return description;
	}

	@Override
	public String getName() {
		return getDescription().getName();
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Marks the plugin first, then calls onEnable or onDisable, as a server does.
	 */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	/**
	 * Null for a command that plugin.yml does not declare.
	 */
	public PluginCommand getCommand(String name) {
		if (!getDescription().getCommands().containsKey(name)) {
			return null;
		}
		if (!commands.containsKey(name)) {
			commands.put(name, new PluginCommand(name));
		}
		return commands.get(name);
	}
}
