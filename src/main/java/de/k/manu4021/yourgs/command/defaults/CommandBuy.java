/*
 * Handles /gs buy for a player with permission in a non-excluded world who stands in a chunk not
 * yet bought. It charges moneyPerChunk and creates a WorldGuard region covering the whole chunk.
 * It marks the chunk unless the second argument is "empty", denies use, TNT and potion splash, and
 * broadcasts the purchase when the broadcast setting is true. createRegion turns chunk coordinates
 * into block corners and is public static, so it can be called without a command instance.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.econ.EconomyManager;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Player;

public class CommandBuy extends AbstractCommand {

	public CommandBuy(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		if (YourGS.getUserConfig().hasPermission(p, "buy")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
				GSManager mgr = new GSManager(rm);

				if (!mgr.isBoughtRegion(p.getLocation())) {
					EconomyManager acc = new EconomyManager(p.getName());
					// The moneyPerChunk setting must parse as a double. Otherwise the exception
					// reaches the command handler's catch, before any money is taken.
					if (acc.hasEnough(Double.valueOf(YourGS.getUserConfig().getSetting("moneyPerChunk")))) {

						String regName = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation()
								.getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
						// The charge happens before the region exists, so anything thrown from
						// here on happens after payment.
						acc.subtract(Double.valueOf(YourGS.getUserConfig().getSetting("moneyPerChunk")));
						ProtectedRegion region = createRegion(p, p.getLocation().getChunk(), regName);

						if (args.length < 2 || !args[1].equalsIgnoreCase("empty")) {
							YourGS.getWorldHelper().markChunk(p.getLocation().getChunk(),
									YourGS.getUserConfig().getSetting("markItem"));
						}

						region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);
						region.setFlag(DefaultFlag.TNT, StateFlag.State.DENY);
						region.setFlag(DefaultFlag.POTION_SPLASH, StateFlag.State.DENY);
						// Unlike the three flags above, these two go through FlagHelper by key and
						// the player's location rather than through the region object.
						FlagHelper.setFlag("chestShopFlag", p.getLocation(), StateFlag.State.DENY);
						FlagHelper.setFlag("homeFlag", p.getLocation(), StateFlag.State.DENY);

						if (YourGS.getUserConfig().getSetting("broadcast").equalsIgnoreCase("true")) {
							Bukkit.broadcastMessage(String.format(YourGS.getUserConfig().getMessage("broadcastBuy"),
									p.getName(), regName));
						}

						p.sendMessage(String.format(YourGS.getUserConfig().getMessage("bought"),
								YourGS.getUserConfig().getSetting("moneyPerChunk")));
					} else {
						p.sendMessage(YourGS.getUserConfig().getMessage("notEnoughMoney"));
					}
				} else {
					p.sendMessage(YourGS.getUserConfig().getMessage("alreadyBought"));
				}

			} else {
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
			}
		} else {
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		}

		return true;
	}

	public static ProtectedRegion createRegion(Player p, Chunk chunk, String regName) {
		// Chunk x = 2 gives block x from 32 (2 * 16) to 47 (15 + 32). z follows the same rule, and
		// y spans 0 to the world's max height, so the region covers the chunk's full column.
		BlockVector b1 = new BlockVector(15 + (chunk.getX() * 16), 0, 15 + (chunk.getZ() * 16));
		BlockVector b2 = new BlockVector((chunk.getX() * 16), p.getWorld().getMaxHeight(), (chunk.getZ() * 16));

		return YourGS.getWorldHelper().createRegion(p, b1, b2, regName);
	}

}
