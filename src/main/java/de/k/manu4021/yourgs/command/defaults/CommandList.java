/*
 * Lists the names of the regions GSManager returns for the player, ten per page. The count in the
 * header comes from WorldGuard's getRegionCountOfPlayer, separately from the list itself. Without
 * the regionList permission, or with more than two arguments, nothing is sent.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.GSManager;

import java.util.List;

import org.bukkit.entity.Player;

public class CommandList extends AbstractCommand {

	public CommandList(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		if (YourGS.getUserConfig().hasPermission(p, "regionList")) {
			RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
			GSManager mgr = new GSManager(rm);
			// Without a page number, the first ten regions are listed, numbered from 1.
			if (args.length == 1) {
				p.sendMessage("§eYour Regions: Count: §f" + rm.getRegionCountOfPlayer(YourGS.getWorldGuard().wrapPlayer(p)));
				List<String> regions = mgr.getRegionsOfPlayer(p);
				// Clamp to the list size so players with few regions get no exception
				List<String> subList = regions.subList(0, Math.min(10, regions.size()));
				int i = 1;
				for (String gsName : subList) {
					p.sendMessage("§e" + i + ". " + gsName);
					i++;
				}
				return true;
			} else if (args.length == 2) {
				int pageNumb = 0;
				try {
					// A negative page counts as page 0.
					pageNumb = Math.max(0, Integer.valueOf(args[1]));
				} catch (Exception e) {
					p.sendMessage("§c" + args[1] + " is not a number!");
					return true;

				}
				List<String> regions = mgr.getRegionsOfPlayer(p);
				// Both bounds are clamped to the list size. With 25 regions, page 2 gives
				// subList(20, 25), and page 5 gives an empty subList(25, 25).
				List<String> subList = regions.subList(Math.min(pageNumb * 10, regions.size()), Math.min(pageNumb * 10 + 10, regions.size()));
				// The header always shows a span of ten, for example 20 to 30 on page 2, even when
				// fewer regions follow.
				p.sendMessage("§eYour Regions: Count: §f" + rm.getRegionCountOfPlayer(YourGS.getWorldGuard().wrapPlayer(p)) + "§e, Regions from §f" + pageNumb * 10 + " §eto §f"
						+ (pageNumb * 10 + 10));
				// Paged numbering starts at pageNumb * 10, so page 0 numbers from 0, while the
				// listing without a page numbers from 1.
				int counter = pageNumb * 10;
				for (String gsName : subList) {
					p.sendMessage("§e" + counter + ". " + gsName);
					counter++;
				}
				return true;
			}
		}
		return true;
	}
}
