package de.k.manu4021.yourgs.listener;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Gates Essentials' /sethome on the per-region "homeFlag". Registered only when Essentials is
 * enabled.
 */
public class SpecialCommandListener implements Listener {

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		String cmd = e.getMessage().toLowerCase();
		if (!cmd.equals("/sethome") && !cmd.startsWith("/sethome ")) return;

		Player p = e.getPlayer();
		// Holders of "*" skip the check, as in ChestShopListener.
		if (YourGS.getUserConfig().hasPermission(p, "*") || !FlagHelper.isFlagUsed("homeFlag")) return;

		GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
		// Owners and members may always set homes; in a bought region with homes denied nobody else.
		if (mgr.isBoughtRegion(p.getLocation()) && !FlagHelper.isFlagEnabled("homeFlag", p.getLocation())
				&& !mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p)) {
			e.setCancelled(true);
			p.sendMessage("§cHomes are not allowed in this region!");
		}
	}
}
