/*
 * Handles /gs cconfig file key type value... For the message and setting files it changes an
 * existing key and saves the configs, while perms is refused. The key must already return a
 * non-null value, and lookup is case-sensitive.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.entity.Player;

public class CommandChangeConfig extends AbstractCommand {

	public CommandChangeConfig(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		if (YourGS.getUserConfig().hasPermission(p, "cconfig")) {
			// Needs at least five arguments. For example, '/gs cconfig setting moneyPerChunk
			// double 50' gives args cconfig, setting, moneyPerChunk, double, 50 and stores the
			// Double 50.0.
			if (args.length >= 5) {
				if (args[1].equalsIgnoreCase("message")) {
					if (YourGS.getUserConfig().getMessage(args[2]) != null) {
						if (args[3].equalsIgnoreCase("string")) {
							// For the string type, every word from args[4] on is joined with
							// single spaces and each & becomes §, so '&aYou have' is stored as
							// '§aYou have'.
							StringBuilder builder = new StringBuilder();
							for (int i = 4; i < args.length; i++) {
								builder.append(args[i].replace("&", "§"));
								if (i + 1 != args.length) {
									builder.append(" ");
								}
							}
							YourGS.getUserConfig().set("message", args[2], builder.toString());
						} else {
							// int, double and boolean read only args[4]. A bad number throws
							// NumberFormatException to the command handler, any text other than
							// true gives false, and an unknown type writes back the key's current
							// value.
							YourGS.getUserConfig().set(
									"message",
									args[2],
									args[3].equalsIgnoreCase("int") ? Integer.valueOf(args[4]) : (args[3]
											.equalsIgnoreCase("double") ? Double.valueOf(args[4]) : (args[3]
											.equalsIgnoreCase("boolean") ? Boolean.valueOf(args[4]) : YourGS
											.getUserConfig().getMessage(args[2]))));
						}
						YourGS.getUserConfig().saveConfigs();
					} else {
						p.sendMessage("§c" + args[2] + " is not an editable value. Remember: Case sensitive");
					}
				} else if (args[1].equalsIgnoreCase("perms")) {
					p.sendMessage("§cPermissions cannot be edited ingame atm, sorry! :(");
				} else if (args[1].equalsIgnoreCase("setting")) {
					if (YourGS.getUserConfig().getSetting(args[2]) != null) {
						if (args[3].equalsIgnoreCase("string")) {
							StringBuilder builder = new StringBuilder();
							for (int i = 4; i < args.length; i++) {
								builder.append(args[i].replace("&", "§"));
								if (i + 1 != args.length) {
									builder.append(" ");
								}
							}
							YourGS.getUserConfig().set("setting", args[2], builder.toString());
						} else {
							YourGS.getUserConfig().set(
									"setting",
									args[2],
									args[3].equalsIgnoreCase("int") ? Integer.valueOf(args[4]) : (args[3]
											.equalsIgnoreCase("double") ? Double.valueOf(args[4]) : (args[3]
											.equalsIgnoreCase("boolean") ? Boolean.valueOf(args[4]) : YourGS
											.getUserConfig().getSetting(args[2]))));
						}
						YourGS.getUserConfig().saveConfigs();
						// Only the setting branch sends a success message.
						p.sendMessage(YourGS.getUserConfig().getMessage("editSuccessfull"));
					} else {
						p.sendMessage("§c" + args[2] + " is not an editable value. Remember: Case sensitive");
					}
				} else {
					p.sendMessage("§c" + args[1] + " is not a type to configure");
				}
			} else {
				p.sendMessage("§cUsage: /gs cconfig [file] [value] [type] [args[ - to change colors use the &-operator");
				p.sendMessage("§cExample: '/gs cconfig message bought string &aYou have bought this chunk'");
				p.sendMessage("§c@Perms the type is not required, the type is always 'string'");
			}
		} else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
