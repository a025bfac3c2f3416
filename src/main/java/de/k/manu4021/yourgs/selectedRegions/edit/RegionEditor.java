/*
 * Applies a selection action to a list of chunks, looking up each chunk's WorldGuard region by a
 * name formatted from the "regionName" setting. For BUY and SELL it checks every chunk first and
 * returns on the first failure, so no region or money changes in that case. It then changes all
 * the chunks and moves the money in one step. ADD and REMOVE change members only on chunks the
 * player owns. Each path saves the region manager once at the end.
 */
package de.k.manu4021.yourgs.selectedRegions.edit;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.defaults.CommandBuy;
import de.k.manu4021.yourgs.econ.EconomyManager;
import de.k.manu4021.yourgs.util.FlagHelper;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Runs one action on every chunk of a player's selection. size is the number of chunks, which
 * sets the price.
 */
public class RegionEditor {

	/**
	 * Chooses the branch. performAction does nothing for ADD or REMOVE, and performSpecialAction
	 * removes the member for any action other than ADD.
	 */
	private final EditorAction action;
	/**
	 * The price multiplier is taken as given and is not derived from regions.size(); size 4 with
	 * moneyPerChunk 250 charges 1000.0.
	 */
	private final int size;
	private final Player p;
	/**
	 * The list is held by reference, not copied, so changes the caller makes to it later also
	 * change what the actions iterate.
	 */
	private final List<Chunk> regions;

	public RegionEditor(EditorAction action, int size, Player p, List<Chunk> regions) {
		this.action = action;
		this.size = size;
		this.p = p;
		this.regions = regions;
	}

	/**
	 * BUY and SELL. Nothing changes unless every chunk can take the action; the money moves once
	 * for all chunks.
	 */
	public void performAction() throws Exception {
		// Regions are looked up in the player's current world, while getRegionName takes the world
		// name from each chunk.
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		EconomyManager acc = new EconomyManager(p.getName());
		if (action == EditorAction.BUY) {
			// A single chunk that already has a region aborts the purchase before the balance is
			// checked or charged.
			for (Chunk chunk : regions) {
				if (rm.getRegion(getRegionName(chunk)) != null) {
					p.sendMessage(YourGS.getUserConfig().getMessage("alreadyBought"));
					return;
				}
			}
			// Double.valueOf throws on a non-numeric setting, and the exception leaves this
			// method. For example, 3 chunks at 250 gives 750.0.
			double price = size * Double.valueOf(YourGS.getUserConfig().getSetting("moneyPerChunk"));
			if (!acc.hasEnough(price)) {
				p.sendMessage(YourGS.getUserConfig().getMessage("notEnoughMoney"));
				return;
			}
			// The charge is taken once for all chunks, before any region is created.
			acc.subtract(price);
			// Each chunk gets the region /gs buy makes.
			for (Chunk chunk : regions) {
				ProtectedRegion region = CommandBuy.createRegion(p, chunk, getRegionName(chunk));
				region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
				region.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
				region.setFlag(DefaultFlag.POTION_SPLASH, StateFlag.State.DENY);
				// FlagHelper takes a location rather than a region, so the chunk's corner column
				// at y 0 is used. Chunk (2,-1) gives (32, 0, -16).
				Location loc = new Location(chunk.getWorld(), chunk.getX() * 16, 0, chunk.getZ() * 16);
				FlagHelper.setFlag("chestShopFlag", loc, StateFlag.State.DENY);
				FlagHelper.setFlag("homeFlag", loc, StateFlag.State.DENY);
				YourGS.getWorldHelper().markChunk(chunk, YourGS.getUserConfig().getSetting("markItem"));
			}
			// A failing save throws out of performAction after the money and regions have already
			// changed.
			rm.save();
			p.sendMessage(String.format(YourGS.getUserConfig().getMessage("bought"), price));
		} else if (action == EditorAction.SELL) {
			// A chunk with no region counts as not owned, so selling stops before anything is
			// removed.
			for (Chunk chunk : regions) {
				ProtectedRegion region = rm.getRegion(getRegionName(chunk));
				if (region == null || !region.isOwner(p.getName())) {
					p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
					return;
				}
			}
			for (Chunk chunk : regions) {
				rm.removeRegion(getRegionName(chunk));
			}
			// For example, 2 chunks at a sellAmount of 150 pay 300.0.
			double reward = size * Double.valueOf(YourGS.getUserConfig().getSetting("sellAmount"));
			acc.add(reward);
			rm.save();
			p.sendMessage(String.format(YourGS.getUserConfig().getMessage("sold"), reward));
		}
	}

	/**
	 * ADD and REMOVE: the member changes on every selected chunk that the player owns.
	 */
	public void performSpecialAction(String name) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		// Chunks the player does not own are skipped silently, and the message below is sent even
		// if no chunk changed.
		for (Chunk chunk : regions) {
			ProtectedRegion region = rm.getRegion(getRegionName(chunk));
			if (region != null && region.isOwner(p.getName())) {
				DefaultDomain dd = region.getMembers();
				if (action == EditorAction.ADD) {
					dd.addPlayer(name);
				} else {
					dd.removePlayer(name);
				}
				region.setMembers(dd);
			}
		}
		rm.save();
		p.sendMessage(String.format(YourGS.getUserConfig().getMessage(action == EditorAction.ADD ? "addMember" : "removeMember"), name));
	}

	/**
	 * The pattern receives the chunk X, the chunk Z and the world name, in that order; the tests
	 * expect ids such as gs_2_-1_world.
	 */
	private String getRegionName(Chunk chunk) {
		return String.format(YourGS.getUserConfig().getSetting("regionName"), chunk.getX(), chunk.getZ(), chunk.getWorld().getName());
	}
}
