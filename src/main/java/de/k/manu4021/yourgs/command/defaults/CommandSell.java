/*
 * Sells the region on the caller's current chunk after the permission, excluded-world and
 * ownership checks. The player is credited the configured sellAmount and told the price, and the
 * sale is broadcast if enabled. The region is then removed from the world's region manager, which
 * is saved. Unless the second argument is "empty", the chunk is marked with the markItemSell
 * setting.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.econ.EconomyManager;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandSell extends AbstractCommand {

	public CommandSell(String name) {
		super(name);
	}
	
	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		if(YourGS.getUserConfig().hasPermission(p, "sell")) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				GSManager mgr = new GSManager(rm);

				if(mgr.isOwner(p.getLocation(), p)) {
					String regName = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
					EconomyManager acc = new EconomyManager(p.getName());
					// sellAmount is stored as text and parsed with Double.valueOf; a non-numeric
					// value throws before any region is removed.
					acc.add(Double.valueOf(YourGS.getUserConfig().getSetting("sellAmount")));
					
					p.sendMessage(String.format(YourGS.getUserConfig().getMessage("sold"), YourGS.getUserConfig().getSetting("sellAmount")));
					
					// The broadcast is sent only when the broadcast setting equals "true",
					// ignoring case.
					if(YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true"))
						Bukkit.broadcastMessage(String.format(YourGS.getUserConfig().getMessage("broadcastSell"), p.getName(),regName));
					
					// Removal comes after the payment and messages, so an exception in those
					// earlier steps leaves the region in place.
					rm.removeRegion(regName);
					
					if(args.length < 2 || !args[1].equalsIgnoreCase("empty"))
						YourGS.getWorldHelper().markChunk(p.getLocation().getChunk(), YourGS.getUserConfig().getSetting("markItemSell"));
					
					try {
						rm.save();
					} catch (Exception e) {
						YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + CrashHandler.getStackTraceToString(e));
					}
				} else 
					p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		
		return true;
	}
	
}
