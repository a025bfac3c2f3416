/*
 * Handles the reload subcommand. For a player with the "reload" permission, it disables and then
 * re-enables the plugin registered as "YourGS", with log lines before and after. Other players get
 * the noPerm message.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandReload extends AbstractCommand {

	public CommandReload(String name) {
		super(name);
	}
	
	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		if(YourGS.getUserConfig().hasPermission(p, "reload")) {
			YourGS.log("§aReload started!");
			// Disable runs before enable, so the plugin goes through a full shutdown and then a
			// startup.
			Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("YourGS"));
			Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("YourGS"));
			YourGS.log("§aReload ended!");
			p.sendMessage(YourGS.getUserConfig().getMessage("reload"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		
		return true;
	}
	
}
