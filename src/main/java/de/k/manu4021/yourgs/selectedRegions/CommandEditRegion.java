/*
 * Handles the editregion subcommand: after a permission check and an excluded-world check, it maps
 * args[1] to an EditorAction, builds a RegionEditor over the player's current selection from their
 * SelectedRegionHelper, and runs it. buy and sell call performAction, while add and remove pass
 * args[2] to performSpecialAction. Exceptions from either are written to the log and are not
 * reported to the player.
 */
package de.k.manu4021.yourgs.selectedRegions;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.selectedRegions.edit.EditorAction;
import de.k.manu4021.yourgs.selectedRegions.edit.RegionEditor;
import de.k.manu4021.yourgs.util.CrashHandler;

import org.bukkit.entity.Player;

public class CommandEditRegion extends AbstractCommand{

	public CommandEditRegion(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		if (YourGS.getUserConfig().hasPermission(p, "editRegion")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				// args[1] is the action. "add" and "remove" also read a value from args[2]; without
				// it, the usage is shown.
				if (args.length >= 2) {
					if (args[1].equalsIgnoreCase("buy")) {
						SelectedRegionHelper helper = YourGS.getRegionHelperFor(p);
						// The editor gets the selection's size, the player and its regions; the
						// object returned by createRegionEditor is the one that gets run.
						RegionEditor editor = helper.createRegionEditor(new RegionEditor(EditorAction.BUY, helper.size(), p, helper.getRegions()));
						try {
							editor.performAction();
						} catch (Exception e) {
							YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c"+CrashHandler.getStackTraceToString(e));
						}
					} else if (args[1].equalsIgnoreCase("sell")) {
						SelectedRegionHelper helper = YourGS.getRegionHelperFor(p);
						RegionEditor editor = helper.createRegionEditor(new RegionEditor(EditorAction.SELL, helper.size(), p, helper.getRegions()));
						try {
							editor.performAction();
						} catch (Exception e) {
							YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c"+CrashHandler.getStackTraceToString(e));
						}
					} else if (args[1].equalsIgnoreCase("add") && args.length >= 3) {
						SelectedRegionHelper helper = YourGS.getRegionHelperFor(p);
						RegionEditor editor = helper.createRegionEditor(new RegionEditor(EditorAction.ADD, helper.size(), p, helper.getRegions()));
						try {
							editor.performSpecialAction(args[2]);
						} catch (Exception e) {
							YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c"+CrashHandler.getStackTraceToString(e));
						}
					} else if (args[1].equalsIgnoreCase("remove") && args.length >= 3) {
						SelectedRegionHelper helper = YourGS.getRegionHelperFor(p);
						RegionEditor editor = helper.createRegionEditor(new RegionEditor(EditorAction.REMOVE, helper.size(), p, helper.getRegions()));
						try {
							editor.performSpecialAction(args[2]);
						} catch (Exception e) {
							YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c"+CrashHandler.getStackTraceToString(e));
						}
					} else if (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove")) {
						p.sendMessage("§cUsage: /gs editregion [action] (values)");
					}
				} else {
					p.sendMessage("§cUsage: /gs editregion [action] (values)");
				}
			} else {
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
			}
		} else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}
		// Always true, so errors reach the player only through the messages above.
		return true;
	}
}
