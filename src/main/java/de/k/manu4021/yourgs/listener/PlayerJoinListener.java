/*
 * When an operator or a holder of the '*' permission joins, asks the update checker for a newer
 * version and, if there is one, sends that player the latest version and download address; any
 * exception from the check is logged with its stack trace and the join goes on.
 */
package de.k.manu4021.yourgs.listener;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.CrashHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (p.isOp() || YourGS.getUserConfig().hasPermission(p, "*")) {
			try {
				if (YourGS.getUpdateChecker().updateNeeded()) {
					p.sendMessage("§aUpdate found for YourGS! Updated Version: " + YourGS.getUpdateChecker().getLatestVersion());
					p.sendMessage("§aDownload here: §e" + YourGS.getUpdateChecker().getUrl());
				}
			} catch (Exception ex) {
				YourGS.log("§cAn error occured while trying to get informations about YourGS!", "§c" + CrashHandler.getStackTraceToString(ex));
			}
		}
	}
}
