/*
 * Executor for /gs. It ignores non-player senders and prints the authors and version when no
 * arguments are given. Otherwise it matches args[0] case-insensitively against the Subcommand
 * entries and runs the matching command object. Exceptions from a subcommand are reported to the
 * player and logged with a stack trace.
 */
package de.k.manu4021.yourgs.command;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.CrashHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!cmd.getName().equalsIgnoreCase("gs")) {
			return true;
		}

		// Console and other non-player senders get no reply.
		if (!(sender instanceof Player)) {
			return true;
		}

		if (args.length == 0) {
			sender.sendMessage("§e[§aYour§cGS§e] Authors: " + YourGS.getPlugin().getDescription().getAuthors().toString() + ", Version: "
					+ YourGS.getPlugin().getDescription().getVersion());
			sender.sendMessage("§e[§aYour§cGS§e] For help tipe: §c/gs help");
			return true;
		}

		// isSubCommand runs the same matching loop first, so getCommandClass below always finds an
		// entry here and never returns null.
		if (isSubCommand(args)) {
			try {
				getCommandClass(args).execute(label, args, (Player) sender);
			}
			catch (Exception e) {
				sender.sendMessage("§4An exception occured during to perform this command: " + e.getMessage()
						+ ". More informations can be found in the console");
				YourGS.log("§cAn exception occured while performing the command " + args[0], "§c" + e.getMessage(),
						"§c" + CrashHandler.getStackTraceToString(e));
			}
		} else {
			sender.sendMessage(ChatColor.DARK_RED + "Command not found!");
		}

		// Always true, so Bukkit never falls back to printing the command's usage text.
		return true;
	}

	/**
	 * args[0] matches the entry whose getSub() text it equals, ignoring case.
	 */
	private boolean isSubCommand(String[] sub) {
		boolean isSub = false;
		try {
			for (int i = 0; i < Subcommand.values().length; i++) {
				if (Subcommand.values()[i].getSub().equalsIgnoreCase(sub[0])) {
					isSub = true;
					break;
				}
			}
		}
		catch (Exception e) {
			isSub = false;
		}

		return isSub;
	}

	private AbstractCommand getCommandClass(String[] sub) {
		AbstractCommand toReturn = null;
		for (int i = 0; i < Subcommand.values().length; i++) {
			if (Subcommand.values()[i].getSub().equalsIgnoreCase(sub[0])) {
				toReturn = Subcommand.values()[i].getCommand();
				break;
			}
		}

		return toReturn;
	}

}
