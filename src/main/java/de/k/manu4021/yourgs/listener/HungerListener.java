package de.k.manu4021.yourgs.listener;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Digging outside bought chunks costs food. Active only while "hungerOnDigInNoboughtRegion"
 * equals "true", ignoring case.
 */
public class HungerListener implements Listener {

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		if (!YourGS.getUserConfig().getSetting("hungerOnDigInNoboughtRegion").equalsIgnoreCase("true")) return;

		Player p = e.getPlayer();
		if (YourGS.getUserConfig().isExcludedWorld(e.getBlock().getLocation().getWorld())) return;

		GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(e.getBlock().getLocation().getWorld()));
		// One food point per broken block, never below zero.
		if (!mgr.isBoughtRegion(e.getBlock().getLocation())) {
			p.setFoodLevel(Math.max(0, p.getFoodLevel() - 1));
		}
	}
}
