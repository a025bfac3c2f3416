/*
 * Handles the discourage subcommand, where a player standing in a region that GSManager reports as
 * bought asks GSManager to discourage it on their behalf. Checks run in a fixed order (permission,
 * excluded world, bought region, not the owner), and the first failing check sends its configured
 * message. The method returns true in every case.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandDiscourage extends AbstractCommand {

	public CommandDiscourage(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		if (YourGS.getUserConfig().hasPermission(p, "discourage")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if (mgr.isBoughtRegion(p.getLocation())) {
					// Owners get the ownerCannotBuyFromHimself message, so only a player who is
					// not the owner reaches discourageRegion.
					if (!mgr.isOwner(p.getLocation(), p)) {
						mgr.discourageRegion(p.getLocation(), p);
					} else
						p.sendMessage(YourGS.getUserConfig().getMessage("ownerCannotBuyFromHimself"));
				} else
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		return true;
	}

}
