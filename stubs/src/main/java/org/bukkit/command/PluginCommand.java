package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's PluginCommand: a command of a plugin's plugin.yml, run by the
 * executor that the plugin sets.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
