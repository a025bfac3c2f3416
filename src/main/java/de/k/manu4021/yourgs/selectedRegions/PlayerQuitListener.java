package de.k.manu4021.yourgs.selectedRegions;

import de.k.manu4021.yourgs.YourGS;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Clears the selection of a player who leaves, as YourGS does for everyone on disable.
 */
public class PlayerQuitListener implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		SelectedRegionHelper helper = YourGS.getRegionHelperFor(p);
		if (helper != null) {
			helper.unselectAll();
			helper.clearScoreboard();
			helper.clear();
			YourGS.getSelectionMap().remove(p);
		}
	}
}
