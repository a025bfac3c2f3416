/*
 * Ties each /gs subcommand word to one command object built once, when the enum is first loaded,
 * and passes that same word to the command's constructor. Six entries share the CommandFlag class
 * but each holds its own instance. Lookups go through getSub for the word and getCommand for the
 * object that handles it.
 */
package de.k.manu4021.yourgs.command;

import de.k.manu4021.yourgs.command.defaults.CommandAdd;
import de.k.manu4021.yourgs.command.defaults.CommandAddall;
import de.k.manu4021.yourgs.command.defaults.CommandBuy;
import de.k.manu4021.yourgs.command.defaults.CommandChangeConfig;
import de.k.manu4021.yourgs.command.defaults.CommandDiscourage;
import de.k.manu4021.yourgs.command.defaults.CommandFlag;
import de.k.manu4021.yourgs.command.defaults.CommandHelp;
import de.k.manu4021.yourgs.command.defaults.CommandInfo;
import de.k.manu4021.yourgs.command.defaults.CommandList;
import de.k.manu4021.yourgs.command.defaults.CommandOffer;
import de.k.manu4021.yourgs.command.defaults.CommandReload;
import de.k.manu4021.yourgs.command.defaults.CommandRemove;
import de.k.manu4021.yourgs.command.defaults.CommandRemoveall;
import de.k.manu4021.yourgs.command.defaults.CommandResetConfig;
import de.k.manu4021.yourgs.command.defaults.CommandSelect;
import de.k.manu4021.yourgs.command.defaults.CommandSell;
import de.k.manu4021.yourgs.command.defaults.CommandTake;
import de.k.manu4021.yourgs.selectedRegions.CommandEditRegion;

/**
 * The /gs subcommands. CommandHandler takes the entry whose text is the typed word, ignoring case.
 */
public enum Subcommand {
	HELP("help", new CommandHelp("help")),
	BUY("buy", new CommandBuy("buy")),
	SELL("sell", new CommandSell("sell")),
	INFO("info", new CommandInfo("info")),
	ADD("add", new CommandAdd("add")),
	ADDALL("addall", new CommandAddall("addall")),
	REMOVE("remove", new CommandRemove("remove")),
	REMOVEALL("removeall", new CommandRemoveall("removeall")),
	LIST("list", new CommandList("list")),
	// CommandFlag reads args[0] as the flag, so every flag word has its own entry.
	LOCK("lock", new CommandFlag("lock")),
	UNLOCK("unlock", new CommandFlag("unlock")),
	TNT("tnt", new CommandFlag("tnt")),
	POTION("potion", new CommandFlag("potion")),
	CHESTSHOP("chestshop", new CommandFlag("chestshop")),
	HOME("home", new CommandFlag("home")),
	OFFER("offer", new CommandOffer("offer")),
	DISCOURAGE("discourage", new CommandDiscourage("discourage")),
	TAKE("take", new CommandTake("take")),
	CCONFIG("cconfig", new CommandChangeConfig("cconfig")),
	RESETCONFIG("resetconfig", new CommandResetConfig("resetconfig")),
	RELOAD("reload", new CommandReload("reload")),
	SELECT("select", new CommandSelect("select")),
	/**
	 * EDITREGION's command class comes from the selectedRegions package, not from command.defaults
	 * like the others.
	 */
	EDITREGION("editregion", new CommandEditRegion("editregion"));

	/**
	 * The word that getSub returns for matching; it equals the text passed to the entry's command.
	 */
	private final String sub;
	/**
	 * One shared instance per entry: enum constants are created once, so every use of the word
	 * reaches the same object and any state it keeps.
	 */
	private final AbstractCommand command;

	/**
	 * Enum constructors can only run for the constants declared above, so no other pairing of word
	 * and command can be made at runtime.
	 */
	private Subcommand(String sub, AbstractCommand command) {
		this.sub = sub;
		this.command = command;
	}

	public String getSub() {
		return sub;
	}

	public AbstractCommand getCommand() {
		return command;
	}
}
