/*
 * Lets the owner of a bought region put it on offer for an amount, optionally for one named
 * player, by passing the request to GSManager.offerRegion. The help text says that offering twice
 * withdraws the offer, which is left to GSManager. Permission, world, bought and owner checks come
 * first, each with its own message.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandOffer extends AbstractCommand {

	public CommandOffer(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		if (YourGS.getUserConfig().hasPermission(p, "offer")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if (mgr.isBoughtRegion(p.getLocation())) {
					if (mgr.isOwner(p.getLocation(), p)) {
						// An amount that is negative or not a number, with two or three arguments,
						// only prints usage. A third argument passes that player name on to the offer.
						if ((args.length == 2 || args.length == 3) && !args[1].matches("\\d+")) {
							// The amount must be one or more digits only. 0 passes this check,
							// while -5 or 1.5 do not.
							p.sendMessage("§cUsage: /gs offer [Amount] (Player)");
						} else if (args.length == 2) {
							// A digit string too large for an int makes Integer.valueOf throw
							// NumberFormatException out of execute.
							mgr.offerRegion(p.getLocation(), p, Integer.valueOf(args[1]));
						} else if (args.length == 3) {
							mgr.offerRegion(p.getLocation(), p, Integer.valueOf(args[1]), args[2]);
						} else
							p.sendMessage("§cUsage: /gs offer [Amount] (Player)");
					} else
						p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
				} else
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		return true;
	}

}
