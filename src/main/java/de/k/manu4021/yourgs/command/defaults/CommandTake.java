/*
 * Takes over the bought region on the caller's chunk: its owners become just the caller, its
 * members are emptied, and the region manager is saved. Only the "take" permission, the
 * excluded-world check and the bought-region check gate it; no ownership check is made.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandTake extends AbstractCommand {

	public CommandTake(String name) {
		super(name);
	}
	
	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		if(YourGS.getUserConfig().hasPermission(p, "take")) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if(new GSManager(rm).isBoughtRegion(p.getLocation())) {
					// ddo holds the caller as sole new owner; ddm stays empty so the member list
					// is wiped.
					DefaultDomain ddo = new DefaultDomain();
					DefaultDomain ddm = new DefaultDomain();
				
					ddo.addPlayer(p.getName());
				
					// The region id is built as in the other commands, from the regionName format
					// with chunk X, chunk Z and world name, and is looked up once for each setter.
					rm.getRegion(String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName())).setOwners(ddo);
					rm.getRegion(String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName())).setMembers(ddm);
				
					p.sendMessage(YourGS.getUserConfig().getMessage("taken"));
				
					try {
						rm.save();
					} catch (Exception e) {
						YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + CrashHandler.getStackTraceToString(e));
					}
				} else
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
	
		return true;		
	}
	
}
