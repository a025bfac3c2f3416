/*
 * Handles /gs addall Name. It adds the named player as a member to every region GSManager returns
 * for the caller, then saves once and confirms. Lists above 100 regions are processed in slices of
 * 100, with a progress line per slice.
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

public class CommandAddall extends AbstractCommand {

	public CommandAddall(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);

		if (YourGS.getUserConfig().hasPermission(p, "addall")) {
			if (args.length == 2) {
				List<String> regionListOfPlayer = mgr.getRegionsOfPlayer(p);
				// Up to 100 regions are handled in one pass, with no progress lines.
				if (regionListOfPlayer.size() <= 100) {
					p.sendMessage("§cPerforming for §f" + regionListOfPlayer.size() + " §cregions!");
					for (String id : regionListOfPlayer) {
						ProtectedRegion region = rm.getRegion(id);
						DefaultDomain dd = region.getMembers();
						dd.addPlayer(args[1]);
						region.setMembers(dd);
					}
				} else {
					p.sendMessage("§cProcessing addall for 100+ regions. Please wait!");
					p.sendMessage("§cPerforming for §f" + regionListOfPlayer.size() + " §cregions!");

					// With 250 regions, loops = 250 / 100 + 1 = 3, giving slices 0-99, 100-199 and
					// 200-249. The last slice is reported as 200-250 because the shown end is
					// capped at the list size. With exactly 200 regions, the third slice is
					// subList(200, 200), which is empty.
					int loops = regionListOfPlayer.size() / 100 + 1;

					for (int i = 0; i < loops; i++) {
						List<String> list = regionListOfPlayer.subList(100 * i, ((100 * i) + 100 >= regionListOfPlayer
								.size() ? regionListOfPlayer.size() : (100 * i) + 100));
						p.sendMessage("§ePerforming regions §f" + (100 * i) + "§e-§f"
								+ ((100 * i) + 99 >= regionListOfPlayer.size() ? regionListOfPlayer.size()
										: (100 * i) + 99));
						for (String id : list) {
							ProtectedRegion region = rm.getRegion(id);
							DefaultDomain dd = region.getMembers();
							dd.addPlayer(args[1]);
							region.setMembers(dd);
						}
					}
				}

				// Runs after all slices. A failure leaves the member changes in memory unsaved; it
				// is only logged, and the success message still follows.
				try {
					rm.save();
				}
				catch (Exception e) {
					YourGS.log("§cAn exception occured while trying to save the RegionManager!",
							"§c" + CrashHandler.getStackTraceToString(e));
				}

				p.sendMessage(String.format(YourGS.getUserConfig().getMessage("memberAddedToAll"), args[1]));
			} else {
				p.sendMessage("§cUsage: /gs addall [Name]");
			}
		} else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		return true;
	}
}
