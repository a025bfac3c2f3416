/*
 * Starts or clears an area selection for the calling player, kept per player through YourGS's
 * region-helper accessors. "clear" unselects an existing helper. Any other argument is read as a
 * size "AxB" and replaces any earlier helper, after unselecting it, with a new
 * SelectedRegionHelper. It then optionally sets a direction, selects the area and builds a
 * scoreboard.
 */
package de.k.manu4021.yourgs.command.defaults;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.selectedRegions.SelectedRegionHelper;

import org.bukkit.entity.Player;

public class CommandSelect extends AbstractCommand {

	public CommandSelect(String name) {
		super(name);
	}
	
	@Override
	public boolean execute(final String commandLabel, final String[] args,
			final Player p) throws Exception {
		if(YourGS.getUserConfig().hasPermission(p, "select")) {
			if(!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if(args.length >= 2) {
					SelectedRegionHelper helper = YourGS.getRegionHelperFor(p);
					if(args[1].equalsIgnoreCase("clear")) {
						p.sendMessage("§e[§aYour§4GS§e] §fExecuting clear command!");
						if(helper != null)
							helper.unselectAll();
						else
							p.sendMessage("§e[§aYour§4GS§e] §fSelection is empty!");
					} else {
						p.sendMessage("§e[§aYour§4GS§e] §fExecuting select command. Region: " + args[1]);	
						if(helper == null) {
							// The size is split on "x" and the first two parts are parsed; a
							// missing or non-numeric part makes the array access or parseInt throw
							// out of execute.
							String[] parts = args[1].split("x");
							int[] size = new int[2];
							for(int i = 0; i < 2; i++)
								size[i] = Integer.parseInt(parts[i]);
								
							// Sizes over 16 in total, or over 8 on either side, are refused: 4x4
							// and 8x2 pass, while 9x1 and 5x4 (20) do not.
							if(size[0] * size[1] > 16 || size[0] > 8 || size[1] > 8) {
								p.sendMessage("§cRegion Limit is 16 GS for selection!, maximum is 8x2 for format!");
								return true;
							}
							
							helper = new SelectedRegionHelper(p, size);
							YourGS.setRegionHelperFor(p, helper);
						} else {
							// The old helper's selection is released before a new helper takes its
							// place for this player.
							helper.unselectAll();
							String[] parts = args[1].split("x");
							int[] size = new int[2];
							for(int i = 0; i < 2; i++)
								size[i] = Integer.parseInt(parts[i]);
							
							if(size[0] * size[1] > 16 || size[0] > 8 || size[1] > 8) {
								p.sendMessage("§cRegion Limit is 16 GS for selection!, maximum is 8x2 for format!");
								return true;
							}
							helper = new SelectedRegionHelper(p, size);
							YourGS.setRegionHelperFor(p, helper);
						}
						
						// An optional third argument, such as NE, is handed to setDir before the
						// area is selected.
						if(args.length == 3)
							helper.setDir(args[2]);
							
						p.sendMessage("§e[§aYour§4GS§e] §cWaiting 3 Seconds, please stand still in this time or it will change your region-selection!");
						helper.selectNewArea();
						helper.createScoreboard();
					}
				} else
					p.sendMessage("§cUsage: /gs select [length]x[width] (NE/SE/SW/NW)");
			} else 
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else 
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		return true;
	}
	
}
