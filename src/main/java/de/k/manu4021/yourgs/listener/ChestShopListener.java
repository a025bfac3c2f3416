/*
 * Applies region rules to ChestShop events: a new shop sign must stand in a bought region and,
 * when the chest-shop flag is in use, in a region whose stored flag is true; using an existing
 * shop is refused under the same flag check. Both handlers derive the region from the chunk of the
 * sign.
 */
package de.k.manu4021.yourgs.listener;

import com.Acrobot.ChestShop.Events.PreShopCreationEvent;
import com.Acrobot.ChestShop.Events.PreTransactionEvent;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChestShopListener implements Listener{

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onChestShopCreate(PreShopCreationEvent e) {
		GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(e.getPlayer().getWorld()));
		// Holders of "*" skip both creation checks; a shop is refused for the first that fails.
		if (!YourGS.getUserConfig().hasPermission(e.getPlayer(), "*")) {
			if(!mgr.isBoughtRegion(e.getSign().getLocation())) {
				e.setOutcome(PreShopCreationEvent.CreationOutcome.OTHER);
				// Besides setting the outcome, the sign block itself is broken and drops as an
				// item.
				e.getSign().getBlock().breakNaturally();
				e.getPlayer().sendMessage(YourGS.getUserConfig().getMessage("chestShopOnNoBoughtGS"));
			}
			else if(FlagHelper.isFlagUsed("chestShopFlag") && !FlagHelper.isFlagEnabled("chestShopFlag", e.getSign().getLocation())){
				e.setOutcome(PreShopCreationEvent.CreationOutcome.OTHER);
				e.getSign().getBlock().breakNaturally();
				e.getPlayer().sendMessage(YourGS.getUserConfig().getMessage("chestShopsDenied"));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onChestShopUse(PreTransactionEvent e) {
		// There is no '*' bypass here, and a region without a stored value reads as false, so its
		// shops are refused while the flag is in use.
		if(FlagHelper.isFlagUsed("chestShopFlag") && !FlagHelper.isFlagEnabled("chestShopFlag", e.getSign().getLocation())) {
			e.setCancelled(PreTransactionEvent.TransactionOutcome.INVALID_SHOP);
		}
	}
}
