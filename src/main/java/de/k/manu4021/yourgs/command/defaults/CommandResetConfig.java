/*
 * Resets the plugin configuration through initConfig for players with the "resetConf" permission.
 * It only does so when the second argument is "true", in any case; otherwise it replies with the
 * resetConfConfirm message as a confirmation prompt.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.entity.Player;

public class CommandResetConfig extends AbstractCommand {

	public CommandResetConfig(String name) {
		super(name);
	}

	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		if(YourGS.getUserConfig().hasPermission(p, "resetConf")) {
			if(args.length == 2 && args[1].equalsIgnoreCase("true")) {
				YourGS.getUserConfig().initConfig();
				p.sendMessage(YourGS.getUserConfig().getMessage("resetConf"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("resetConfConfirm"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		
		
		return true;
	}
	
}
