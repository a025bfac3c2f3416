/*
 * Removes one named player from the members of the protected region on the caller's current chunk,
 * then saves that world's region manager. Checks run in a fixed order: permission, excluded world,
 * bought region, ownership, argument count. The first check that fails picks the reply. The region
 * id is rebuilt from the configured regionName format, filled with chunk X, chunk Z and world
 * name.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandRemove extends AbstractCommand {

	public CommandRemove(final String name) {
		super(name);
	}
	
	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		
		if(YourGS.getUserConfig().hasPermission(p, "remove")) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				
				if(mgr.isBoughtRegion(p.getLocation())) {
					
					if(mgr.isOwner(p.getLocation(), p)) {
						// args[0] is the subcommand itself, so exactly one extra argument, the
						// player name, is required.
						if(args.length == 2) {
							String regname = String.format(
									YourGS.getUserConfig().getSetting("regionName"), 
									p.getLocation().getChunk().getX(), 
									p.getLocation().getChunk().getZ(), 
									p.getWorld().getName());
							
							// The member domain is read, changed and then written back with
							// setMembers.
							DefaultDomain dd = rm.getRegion(regname).getMembers();
							dd.removePlayer(args[1]);
							rm.getRegion(regname).setMembers(dd);
							
							p.sendMessage(String.format(YourGS.getUserConfig().getMessage("removeMember"), args[1]));
							
							// A failed save is only logged; by then the player has already been
							// told the member was removed.
							try {
								rm.save();
							} catch (Exception e) {
								YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + CrashHandler.getStackTraceToString(e));
							}
						} else
							p.sendMessage("§cUsage: /gs remove [Name]");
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
