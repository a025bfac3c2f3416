/*
 * Reports on the chunk region the player stands in: owner, members, chunk and block coordinates,
 * flag states and, when it applies, an open offer price. The region name is built from the
 * regionName format just as in the flag command. If no region of that name exists, the
 * regionBuyable message is sent instead.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandInfo extends AbstractCommand {

	public CommandInfo(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		String regName = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
		if (YourGS.getUserConfig().hasPermission(p, "info")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if (rm.getRegion(regName) != null) {
					ProtectedRegion region = rm.getRegion(regName);
					// The whole owners string is compared with the player's name, ignoring case,
					// so the text You appears only when the player is the sole owner.
					String owner = region.getOwners().toPlayersString().equalsIgnoreCase(p.getName()) ? "§eYou" : "§e" + region.getOwners().toPlayersString();
					p.sendMessage("§6Region §e" + regName + " §6is owned by: " + owner);
					String member = region.getMembers().toPlayersString();
					if (member.isEmpty())
						member = "§f--";
					p.sendMessage("§6Member of this region: §e" + member);
					p.sendMessage("§6Coordinates: §fX=" + p.getLocation().getChunk().getX() + ", Z=" + p.getLocation().getChunk().getZ());
					// A chunk spans 16 blocks on each axis. Chunk X 3 covers blocks 48 to 63, and
					// chunk X -1 covers -16 to -1.
					p.sendMessage("§6This region reaches from §e(" + p.getLocation().getChunk().getX() * 16 + "," + p.getLocation().getChunk().getZ() * 16 + ")" + " §6to §e("
							+ (p.getLocation().getChunk().getX() * 16 + 15) + "," + (p.getLocation().getChunk().getZ() * 16 + 15) + ")");
					// Any state other than ALLOW, including a flag that was never set, reads as
					// locked or denied.
					String locked = region.getFlag(DefaultFlag.USE) == State.ALLOW ? "§cUnlocked" : "§aLocked";
					String tnt = region.getFlag(DefaultFlag.TNT) == State.ALLOW ? "§cTnT allowed" : "§aTnT denied";
					String potion = region.getFlag(DefaultFlag.POTION_SPLASH) == State.ALLOW ? "§cPotions allowed" : "§aPotions denied";
					String chestShop = !FlagHelper.isFlagUsed("chestShopFlag") ? "§cChestShopFlag not used"
							: FlagHelper.isFlagEnabled("chestShopFlag", p.getLocation()) ? "§aChestShops allowed" : "§cChestShops denied";
					String home = !FlagHelper.isFlagUsed("homeFlag") ? "§cHomeFlag not used"
							: FlagHelper.isFlagEnabled("homeFlag", p.getLocation()) ? "§cHomes allowed" : "§aHomes denied";
					p.sendMessage("§6Flags§f: " + locked + "§f, " + tnt + "§f, " + potion + "§f, " + chestShop + "§f, " + home);
					// The price is shown only when the region is offered and the offer applies to
					// this player.
					if (new GSManager(rm).isOfferedRegion(p.getLocation()) && new GSManager(rm).isOfferedFor(p)) {
						// The offer price is read from a per-region YAML file under
						// plugins/YourGS/gsInfo, named after the region. getInt gives 0 when the
						// amount key is absent.
						int amount = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/gsInfo", regName + ".yml")).getInt("amount");
						p.sendMessage("§eThis region is offered! You can buy it for §a" + amount + "§e with /gs discourage");
					}
				} else
					p.sendMessage(YourGS.getUserConfig().getMessage("regionBuyable"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		return true;
	}

}
