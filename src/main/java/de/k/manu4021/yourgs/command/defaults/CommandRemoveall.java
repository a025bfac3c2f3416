/*
 * Removes members from regions owned by the caller, after the same permission, world,
 * bought-region and ownership checks as single removal. The form "-a <name>" strips that name from
 * every region the GSManager lists for the player, then saves once. Any other argument shape
 * clears all members of the region the caller stands on. Each failed check replies with a message
 * from the user config.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.GSManager;

import java.util.List;

import org.bukkit.entity.Player;

public class CommandRemoveall extends AbstractCommand {

	public CommandRemoveall(final String name) {
		super(name);
	}
	
	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		
		if(YourGS.getUserConfig().hasPermission(p, "removeall")) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				
				if(mgr.isBoughtRegion(p.getLocation())) {
					
					if(mgr.isOwner(p.getLocation(), p)) {
						// args must be exactly [subcommand, "-a", name]; anything else, including
						// no extra arguments, falls to the clear-all branch below.
						if(args.length == 3 && args[1].equalsIgnoreCase("-a")) {
							
							List<String> regionListOfPlayer = mgr.getRegionsOfPlayer(p);
							
							if(regionListOfPlayer.size() <= 100) {
								p.sendMessage("§cPerforming for §f" + regionListOfPlayer.size() + " §cregions!");
								for(String id : regionListOfPlayer) {
									ProtectedRegion region = rm.getRegion(id);
									
									DefaultDomain dd = region.getMembers();
									dd.removePlayer(args[2]);
									region.setMembers(dd);	
								}
							} else {
								p.sendMessage("§cProcessing removeall for 100+ regions. Please wait!");
								p.sendMessage("§cPerforming for §f" + regionListOfPlayer.size() + " §cregions!");
								
								// Regions are handled in blocks of 100, with a progress message
								// per block. For example, 250 regions give loops = 3 and sublists
								// 0-100, 100-200 and 200-250, with the last end clamped to the
								// list size.
								int loops = (regionListOfPlayer.size() / 100) + 1;
								
								for(int i = 0; i < loops; i++) {
									List<String> list = regionListOfPlayer.subList(i*100, (100*i+100 >= regionListOfPlayer.size() ? regionListOfPlayer.size() : 100*i+100));
									p.sendMessage("§ePerforming regions §f" + (i*100) + "§e-§f" + (100*i+99 >= regionListOfPlayer.size() ? regionListOfPlayer.size() : 100*i+99));
									for(String id : list) {
										ProtectedRegion region = rm.getRegion(id);
										
										DefaultDomain dd = region.getMembers();
										dd.removePlayer(args[2]);
										region.setMembers(dd);	
									}
								}
							}
							
							// Saving happens once, after every listed region has been changed, not
							// once per region.
							try {
								rm.save();
							} catch (Exception e) {
								YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + CrashHandler.getStackTraceToString(e));
							}
							
							p.sendMessage(String.format(YourGS.getUserConfig().getMessage("memberRemovedFromAll"), args[2]));
							
						} else {
							// Clearing replaces the members with a fresh empty domain; the owners
							// stay as they are.
							ProtectedRegion region = mgr.getGSPlayerIsOn(p);
							
							region.setMembers(new DefaultDomain());
							
							try {
								rm.save();
							} catch (Exception e) {
								// This branch logs only the exception message, not the full stack
								// trace as the other branch does.
								YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + e.getMessage());
							}
							p.sendMessage(YourGS.getUserConfig().getMessage("allMembersRemoved"));
						}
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
