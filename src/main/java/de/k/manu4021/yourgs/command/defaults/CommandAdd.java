/*
 * Handles /gs add Name. It checks permission, the excluded-world list, that the player stands in a
 * bought region they own, and that exactly one name follows. It then adds that name to the members
 * of the region for the current chunk and saves the region manager.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandAdd extends AbstractCommand {

	public CommandAdd(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);

		if (YourGS.getUserConfig().hasPermission(p, "add")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if (mgr.isBoughtRegion(p.getLocation())) {

					if (mgr.isOwner(p.getLocation(), p)) {

						if (args.length == 2) {

							// Rebuilds the region id from the configured regionName pattern,
							// filled with chunk x, chunk z and world name. It must therefore
							// produce the same id the buy command used for this chunk.
							String regname = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation()
									.getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
							DefaultDomain dd = rm.getRegion(regname).getMembers();
							dd.addPlayer(args[1]);
							rm.getRegion(regname).setMembers(dd);

							p.sendMessage(String.format(YourGS.getUserConfig().getMessage("addMember"), args[1]));

							// By this point the member is already added and the player already
							// told, so a save failure is only logged.
							try {
								rm.save();
							}
							catch (Exception e) {
								YourGS.log("§cAn exception occured while trying to save the RegionManager!",
										"§c" + CrashHandler.getStackTraceToString(e));
							}

						} else {
							p.sendMessage("§cUsage: /gs add [Name]");
						}
					} else {
						p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
					}

				} else {
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
				}
			} else {
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
			}
		} else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}

		return true;
	}

}
