/*
 * Prints a help page listing the /gs subcommands the player may use, each line shown only when the
 * matching permission passes. The header always goes out first. The page chosen by the second
 * argument decides which group of lines follows.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;

import org.bukkit.entity.Player;

public class CommandHelp extends AbstractCommand {

	public CommandHelp(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		p.sendMessage("§9------ §fYourGS Help §9------");
		// args[0] is the subcommand word, so a length of 1 means help with no page, which prints
		// the same lines as page 1.
		if (args.length == 1) {
			if (YourGS.getUserConfig().hasPermission(p, "buy"))
				p.sendMessage("§e/gs buy §c - §eBuys a chunk");
			if (YourGS.getUserConfig().hasPermission(p, "sell"))
				p.sendMessage("§e/gs sell §c - §eSells a chunk");
			if (YourGS.getUserConfig().hasPermission(p, "add"))
				p.sendMessage("§e/gs add [Name] §c - §eAdds a player");
			if (YourGS.getUserConfig().hasPermission(p, "remove"))
				p.sendMessage("§e/gs remove [Name] §c - §eRemoves a player");
			if (YourGS.getUserConfig().hasPermission(p, "addall"))
				p.sendMessage("§e/gs addall [Name] §c - §eAdds a player to all regions");
			// Both removeall lines are gated by the same removeall permission, so they always
			// appear together.
			if(YourGS.getUserConfig().hasPermission(p,  "removeall"))
				p.sendMessage("§e/gs removeall §c - §eRemoves all players");
			if(YourGS.getUserConfig().hasPermission(p, "removeall"))
				p.sendMessage("§e/gs removeall -a [Name] §c - §eRemoves a player from all regions");
			if (YourGS.getUserConfig().hasPermission(p, "regionList"))
				p.sendMessage("§e/gs list [page] §c - §eLists all regions");
		} else if (args.length == 2) {
			// Pages are matched as the strings 1, 2 and 3. Any other page value, or more than two
			// arguments, prints only the header.
			if (args[1].equalsIgnoreCase("1")) {
				if (YourGS.getUserConfig().hasPermission(p, "buy"))
					p.sendMessage("§e/gs buy §c - §eBuys a chunk");
				if (YourGS.getUserConfig().hasPermission(p, "sell"))
					p.sendMessage("§e/gs sell §c - §eSells a chunk");
				if (YourGS.getUserConfig().hasPermission(p, "add"))
					p.sendMessage("§e/gs add [Name] §c - §eAdds a player");
				if (YourGS.getUserConfig().hasPermission(p, "remove"))
					p.sendMessage("§e/gs remove [Name] §c - §eRemoves a player");
				if (YourGS.getUserConfig().hasPermission(p, "addall"))
					p.sendMessage("§e/gs addall [Name] §c - §eAdds a player to all regions");
				if(YourGS.getUserConfig().hasPermission(p,  "removeall"))
					p.sendMessage("§e/gs removeall §c - §eRemoves all players");
				if(YourGS.getUserConfig().hasPermission(p, "removeall"))
					p.sendMessage("§e/gs removeall -a [Name] §c - §eRemoves a player from all regions");
				if (YourGS.getUserConfig().hasPermission(p, "regionList"))
					p.sendMessage("§e/gs list [page] §c - §eLists all regions");
			} else if (args[1].equalsIgnoreCase("2")) {
				// The three flag lines all depend on the single flag permission that CommandFlag
				// checks.
				if (YourGS.getUserConfig().hasPermission(p, "info"))
					p.sendMessage("§e/gs info §c - §eShows info about this region");
				if (YourGS.getUserConfig().hasPermission(p, "flag"))
					p.sendMessage("§e/gs tnt [allow/deny] §c - §eAllows/Denies tnt");
				if (YourGS.getUserConfig().hasPermission(p, "flag"))
					p.sendMessage("§e/gs potion [allow/deny] §c - §eAllows/Denies potions");
				if (YourGS.getUserConfig().hasPermission(p, "flag"))
					p.sendMessage("§e/gs lock/unlock §c - §eLocks/Unlocks the region");
				if (YourGS.getUserConfig().hasPermission(p, "offer"))
					p.sendMessage("§e/gs offer [amount] §c - §eOffers a chunk, 2 times deoffers it");
				if (YourGS.getUserConfig().hasPermission(p, "discourage"))
					p.sendMessage("§e/gs discourage §c - §eBuys this chunk from the player");
				if(YourGS.getUserConfig().hasPermission(p, "cconfig"))
					p.sendMessage("§e/gs cconfig §c - §eConfigures the config");
				if(YourGS.getUserConfig().hasPermission(p, "take"))
					p.sendMessage("§e/gs take §c - §eTakes the chunk");

			} else if (args[1].equalsIgnoreCase("3")) {
				if (YourGS.getUserConfig().hasPermission(p, "reload"))
					p.sendMessage("§e/gs reload §c - §eReloads the plugin");
				if (YourGS.getUserConfig().hasPermission(p, "resetConf"))
					p.sendMessage("§e/gs resetconfig §c - §eResets the config");
				// This line checks the yourgs.streetdemo node directly on the player instead of
				// going through the user config's hasPermission.
				if (p.hasPermission("yourgs.streetdemo"))
					p.sendMessage("§e/gs street §c - §eCreates a street. §4§lOnly a Demo!");
				if (YourGS.getUserConfig().hasPermission(p, "select"))
					p.sendMessage("§e/gs select [width]x[height] §c - §4§lOnly a Demo!");
				if (YourGS.getUserConfig().hasPermission(p, "editRegion"))
					p.sendMessage("§e/gs editregion [action] §c - §4§lOnly a Demo!");
			}
		}

		return true;
	}

}
