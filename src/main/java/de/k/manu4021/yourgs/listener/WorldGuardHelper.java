/*
 * Stops players from handling or hitting animals and villagers inside bought regions they neither
 * own nor belong to, unless the region's WorldGuard USE flag is explicitly allowed. Each handler
 * builds a GSManager for the player's world and runs the same four-part check, which is based on
 * the chunk the player stands in, not on the entity's chunk. A blocked action is cancelled and the
 * player gets a fixed message.
 */
package de.k.manu4021.yourgs.listener;

import com.sk89q.worldguard.protection.flags.DefaultFlag;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Horse;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;

public class WorldGuardHelper implements Listener{

	@EventHandler
	public void onShear(PlayerShearEntityEvent e) {
		Player p = e.getPlayer();
		if (!YourGS.getUserConfig().hasPermission(p, "*")) {
			GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
			// Since isFlagEnabled is true only for an explicit ALLOW, an unset USE flag blocks
			// strangers too; chunks with no region are never blocked because isBoughtRegion is
			// false there.
			if(!mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p) && mgr.isBoughtRegion(p.getLocation()) && !mgr.isFlagEnabled(p, DefaultFlag.USE)) {
				e.setCancelled(true);
				p.sendMessage("§4You don't have permission for this area.");
			}
		}

	}
	
	@EventHandler
	public void onInteractEntity(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();
		if (!YourGS.getUserConfig().hasPermission(p, "*")) {
			GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
			if(!mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p) && mgr.isBoughtRegion(p.getLocation()) && !mgr.isFlagEnabled(p, DefaultFlag.USE)) {
				// Sheep are blocked for any item except shears; right-clicking with shears is left
				// to onShear's check.
				if (e.getRightClicked() instanceof Sheep && e.getPlayer().getItemInHand().getType() != Material.SHEARS) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				} else if (e.getRightClicked() instanceof Cow && e.getPlayer().getItemInHand().getType() == Material.BUCKET) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				} else if (e.getRightClicked() instanceof MushroomCow && e.getPlayer().getItemInHand().getType() == Material.BOWL) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				} else if (e.getRightClicked() instanceof Pig) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				} else if (e.getRightClicked() instanceof Horse) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				} else if (e.getRightClicked() instanceof Villager) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				}
			}
		}
	}
	
	@EventHandler
	public void onDamageEntity(EntityDamageByEntityEvent e) {
		// Only direct hits by a player are checked, so a projectile's damager is not a Player and
		// passes; unlike the other handlers, the '*' permission gives no bypass here.
		if (e.getDamager() instanceof Player) {
			Player p = (Player)e.getDamager();
			GSManager mgr = new GSManager(YourGS.getWorldGuard().getRegionManager(p.getWorld()));
			if(!mgr.isOwner(p.getLocation(), p) && !mgr.isMember(p.getLocation(), p) && mgr.isBoughtRegion(p.getLocation()) && !mgr.isFlagEnabled(p, DefaultFlag.USE)) {
				if(e.getEntity() instanceof Pig || e.getEntity() instanceof Sheep || e.getEntity() instanceof Cow || e.getEntity() instanceof Chicken || e.getEntity() instanceof Wolf || e.getEntity() instanceof MushroomCow || e.getEntity() instanceof Ocelot || e.getEntity() instanceof Horse || e.getEntity() instanceof Villager) {
					e.setCancelled(true);
					p.sendMessage("§4You don't have permission for this area.");
				}
			}
		}
	}
}
