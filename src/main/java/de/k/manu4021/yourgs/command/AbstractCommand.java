/*
 * Base for /gs subcommands: keeps a fixed name and an editable usage text, and makes each subclass
 * implement execute for a player.
 */
package de.k.manu4021.yourgs.command;

import org.bukkit.entity.Player;

public abstract class AbstractCommand {

	private final String name;

	protected String usageMessage;


	public AbstractCommand(String name) {
		this.name = name;
	}

	public abstract boolean execute(String commandLabel, String[] args, Player p) throws Exception;



	public String getName() {
		return this.name;
	}

	public String getUsage() {
		return usageMessage;
	}

	public void setUsage(String usage) {
		usageMessage = usage;
	}
}
