/*
 * Answers ownership, membership, flag and offer questions about the region tied to a chunk, and
 * carries out region sales. A region's key comes from filling the configured regionName pattern
 * with chunk X, chunk Z and world name, and is looked up in the wrapped WorldGuard RegionManager.
 * Offer state lives in a per-region YAML file under plugins/YourGS/gsInfo. offerRegion writes
 * offered, offeredTo and amount, isOfferedRegion and isOfferedFor read them, and discourageRegion
 * consumes them: it moves money, replaces owners and members, clears the offer and saves both
 * stores.
 */
package de.k.manu4021.yourgs.util;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.econ.EconomyManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GSManager {
	
	/**
	 * Region store of one world; every region lookup here and the save after a sale go through it.
	 */
	private RegionManager mgr;
	
	public GSManager(RegionManager mgr) {
		this.mgr = mgr;
	}
	
	public boolean isBoughtRegion(Location loc){
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), loc.getChunk().getX(), loc.getChunk().getZ(), loc.getWorld().getName());
		if(mgr.getRegion(regBase) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isOwner(Location loc, Player p) {
		// The key is built from the player's position, so loc has no effect on the result.
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
		ProtectedRegion reg = mgr.getRegion(regBase);
		return reg == null ? false : reg.isOwner(p.getName());
	}
	
	public void offerRegion(Location loc, Player p, int amount, String to){
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
		YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		// The same call toggles: on an offered region it withdraws the offer and clears the
		// target; otherwise it offers to the named player for amount.
		if(isOfferedRegion(loc)){
			regOffer.set("offered", false);
			regOffer.set("offeredTo", null);
			regOffer.set("amount", 0);
			p.sendMessage(YourGS.getUserConfig().getMessage("deoffered"));
		}else{
			regOffer.set("offered", true);
			regOffer.set("offeredTo", to);
			regOffer.set("amount", amount);
			p.sendMessage(String.format(YourGS.getUserConfig().getMessage("offeredFor"), to));
			Player playerTo = Bukkit.getPlayer(to);
			if (playerTo != null) {
				// The recipient is told only when online; Bukkit.getPlayer returns null otherwise.
				playerTo.sendMessage(String.format(YourGS.getUserConfig().getMessage("offerFrom"), p.getName(), regBase, amount));
			}
		}
		try {
			regOffer.save(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		} catch (IOException e) {
			YourGS.log("§cAn exception occured while trying to save a region-infofile!", "§c"+CrashHandler.getStackTraceToString(e));
		}
	}
	
	/**
	 * Toggles a public offer. Offering clears offeredTo, so isOfferedFor lets everyone buy.
	 */
	public void offerRegion(Location loc, Player p, int amount){
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
		YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		// Withdrawing here resets offered and amount but leaves any offeredTo value in the file.
		if(isOfferedRegion(loc)){
			regOffer.set("offered", false);
			regOffer.set("amount", 0);
			p.sendMessage(YourGS.getUserConfig().getMessage("deoffered"));
		}else{
			regOffer.set("offered", true);
			regOffer.set("offeredTo", null);
			regOffer.set("amount", amount);
			p.sendMessage(YourGS.getUserConfig().getMessage("offered"));
			// The broadcast is sent only when the setting equals "true", ignoring case.
			if (YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")) {
				Bukkit.broadcastMessage(p.getName() + " has offered region " + regBase + " for " + amount + "!");
			}
		}
		try {
			regOffer.save(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		} catch (IOException e) {
			YourGS.log("§cAn exception occured while trying to save a region-infofile!", "§c"+CrashHandler.getStackTraceToString(e));
		}
	}
	
	public boolean isOfferedRegion(Location loc){
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), loc.getChunk().getX(), loc.getChunk().getZ(), loc.getWorld().getName());
		YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		// A missing file or key reads as false, so a region that was never offered counts as not
		// offered.
		return regOffer.getBoolean("offered");
	}
	
	public boolean isOfferedFor(Player p) {
		String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getLocation().getWorld().getName());
		YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
		// No offeredTo means anyone may buy; names compare ignoring case, so offeredTo "Alex"
		// admits "alex" and refuses "Sam".
		if (regOffer.getString("offeredTo") != null && !regOffer.getString("offeredTo").equalsIgnoreCase(p.getName())) {
			return false;
		} else {
			return true;
		}
	}
	
	// Buys the offered region the player stands on and transfers it from the current owner.
	@SuppressWarnings("deprecation")
	public void discourageRegion(Location loc, Player p){
		if(isOfferedRegion(loc)){
			if(isOfferedFor(p)){
				String regBase = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
				YamlConfiguration regOffer = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regBase+".yml"));
				EconomyManager accFrom = new EconomyManager(p.getName());
				// The seller's account, the online lookup and the broadcast name all use the
				// owners' player string; the region must exist under regBase, because getRegion's
				// result is dereferenced directly.
				EconomyManager accTo = new EconomyManager(mgr.getRegion(regBase).getOwners().toPlayersString());
				Player oldOwner = Bukkit.getPlayer(mgr.getRegion(regBase).getOwners().toPlayersString());
				String oldOwnerName = mgr.getRegion(regBase).getOwners().toPlayersString();
				// The price is the amount stored by offerRegion; a missing key gives 0.
				int amount = regOffer.getInt("amount");
				// Without enough money nothing changes and the buyer is told so. Money moves before
				// ownership does.
				if(accFrom.hasEnough(amount)){
					accFrom.subtract(amount);
					accTo.add(amount);
					ProtectedRegion region = mgr.getRegion(regBase);
					DefaultDomain dd = new DefaultDomain();
					dd.addPlayer(p.getName());
					// The buyer replaces every previous owner, members are emptied, and USE, TNT
					// and splash potions are set to deny, so the buyer starts from a closed
					// region.
					region.setOwners(dd);
					region.setMembers(new DefaultDomain());
					region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
					region.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
					region.setFlag(DefaultFlag.POTION_SPLASH, StateFlag.State.DENY);
					p.sendMessage(String.format(YourGS.getUserConfig().getMessage("bought"), amount));
					// If the old owner is offline, getPlayer gives null and the resulting
					// NullPointerException is swallowed, so the sale still completes.
					try {
						oldOwner.sendMessage(String.format(YourGS.getUserConfig().getMessage("regionBoughtBy"), regBase, p.getName()));
					} catch (NullPointerException e) {}
					if(YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")){
						Bukkit.broadcastMessage(p.getName() + " has bought region " + regBase + " from " + oldOwnerName + "!");
					}
					// Only offered and amount are reset; offeredTo stays in the file until the
					// next offer overwrites it.
					regOffer.set("offered", false);
					regOffer.set("amount", 0);
					// Regions are saved before the info file; if mgr.save throws, the info file is
					// not written, although money and ownership have already changed.
					try {
						mgr.save();
						regOffer.save(new File("plugins/YourGS/gsInfo", regBase+".yml"));
					} catch (Exception e) {
						YourGS.log("§cAn exception occured while trying to save!", "§c"+e.getMessage());
					}
				} else {
					p.sendMessage(YourGS.getUserConfig().getMessage("notEnoughMoney"));
				}
			} else {
				p.sendMessage("§aThis region is not offered for you!");
			}
		}else{
			p.sendMessage(YourGS.getUserConfig().getMessage("noOfferedRegion"));
		}
	}
	
	public List<String> getRegionsOfPlayer(Player p) {
		List<String> toReturn = new ArrayList<String>();
		for (Map.Entry<String, ProtectedRegion> entry : mgr.getRegions().entrySet()){
			// Collects region ids whose owners string equals the player's name, ignoring case; the
			// list is empty when nothing matches.
			if (entry.getValue().getOwners().toPlayersString().equalsIgnoreCase(p.getName())) {
				toReturn.add(entry.getKey());
			}
		}
		return toReturn;
	}
	
	public ProtectedRegion getGSPlayerIsOn(Player p) {
		return mgr.getRegion(String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName()));
	}
	
	public boolean isMember(Location loc, Player p) {
		ProtectedRegion reg = mgr.getRegion(String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName()));
		// No region at the player's chunk gives false; otherwise the player's name is looked up
		// among the members.
		return reg == null ? false : reg.getMembers().contains(p.getName());
	}
	
	public boolean isFlagEnabled(Player p, StateFlag flag) {
		ProtectedRegion reg = getGSPlayerIsOn(p);
		// Only an explicit ALLOW counts: DENY, an unset flag or no region all give false.
		return reg == null ? false : reg.getFlag(flag) == StateFlag.State.ALLOW;
	}
}
