/*
 * Lets the owner of a bought region change its protection flags from inside the chunk. The region
 * is found by the formatted chunk name and changed directly through WorldGuard's setFlag, or
 * through FlagHelper for the optional chest shop and home flags, which first need
 * FlagHelper.isFlagUsed. After permission, world, bought and owner checks pass and at least one
 * argument is given, the RegionManager is saved whatever branch ran. Enabling chest shops charges
 * money through EconomyManager, and disabling them may refund some.
 */
package de.k.manu4021.yourgs.command.defaults;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.command.AbstractCommand;
import de.k.manu4021.yourgs.econ.EconomyManager;
import de.k.manu4021.yourgs.util.CrashHandler;
import de.k.manu4021.yourgs.util.FlagHelper;
import de.k.manu4021.yourgs.util.GSManager;

import org.bukkit.entity.Player;

public class CommandFlag extends AbstractCommand {

	public CommandFlag(String name) {
		super(name);
	}

	@Override
	public boolean execute(String commandLabel, String[] args, Player p) throws Exception {
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(p.getWorld());
		GSManager mgr = new GSManager(rm);
		// The regionName setting is a format string that gets chunk X, chunk Z and world name as
		// its three arguments. The result must match the name under which the chunk's region was
		// stored, or rm.getRegion finds nothing.
		String regname = String.format(YourGS.getUserConfig().getSetting("regionName"), p.getLocation().getChunk().getX(), p.getLocation().getChunk().getZ(), p.getWorld().getName());
		if (YourGS.getUserConfig().hasPermission(p, "flag")) {
			if (!YourGS.getUserConfig().isExcludedWorld(p.getWorld())) {
				if (mgr.isBoughtRegion(p.getLocation())) {
					if (mgr.isOwner(p.getLocation(), p)) {
						if (args.length >= 1) {
							// reg is fetched by name only after isBoughtRegion and isOwner have
							// passed for the same location.
							ProtectedRegion reg = rm.getRegion(regname);
							// Locking the chunk
							if (args[0].equalsIgnoreCase("lock")) {
								reg.setFlag(DefaultFlag.USE, State.DENY);
								p.sendMessage(YourGS.getUserConfig().getMessage("gsLocked"));
							}
							// Unlocking the chunk
							else if (args[0].equalsIgnoreCase("unlock")) {
								reg.setFlag(DefaultFlag.USE, State.ALLOW);
								p.sendMessage(YourGS.getUserConfig().getMessage("gsUnlocked"));
							}
							// Setting the flags
							else if (args.length == 2) {
								// Only the word allow, in any case, enables a flag, so any other
								// value, such as no or off, denies it.
								boolean allow = args[1].equalsIgnoreCase("allow");
								if (args[0].equalsIgnoreCase("tnt")) {
									reg.setFlag(DefaultFlag.TNT, allow ? State.ALLOW : State.DENY);
									p.sendMessage(YourGS.getUserConfig().getMessage(allow ? "tntAllow" : "tntDeny"));
								} else if (args[0].equalsIgnoreCase("potion")) {
									reg.setFlag(DefaultFlag.POTION_SPLASH, allow ? State.ALLOW : State.DENY);
									p.sendMessage(YourGS.getUserConfig().getMessage(allow ? "potionAllow" : "potionDeny"));
								} else if (args[0].equalsIgnoreCase("chestshop")) {
									if (FlagHelper.isFlagUsed("chestShopFlag")) {
										EconomyManager acc = new EconomyManager(p.getName());
										// The cost is read from the chestShopMoneyToggle setting
										// on every call. A value that is not a number makes
										// Double.valueOf throw NumberFormatException out of
										// execute.
										double cost = Double.valueOf(YourGS.getUserConfig().getSetting("chestShopMoneyToggle"));
										// Enabling charges the full cost only when hasEnough
										// passes. Enabling without enough money skips both
										// branches and gets notEnoughMoney.
										if (allow && acc.hasEnough(cost)) {
											acc.subtract(cost);
											FlagHelper.setFlag("chestShopFlag", p.getLocation(), State.ALLOW);
											p.sendMessage(String.format(YourGS.getUserConfig().getMessage("chestShopAllow"), cost));
										} else if (!allow) {
											// Disabling refunds three quarters of the configured
											// cost where chest shops were allowed, so a cost of 100
											// returns 75, and the message shows the refunded amount.
											cost = FlagHelper.isFlagEnabled("chestShopFlag", p.getLocation()) ? cost * 0.75 : 0;
											acc.add(cost);
											FlagHelper.setFlag("chestShopFlag", p.getLocation(), State.DENY);
											p.sendMessage(String.format(YourGS.getUserConfig().getMessage("chestShopDeny"), cost));
										} else
											p.sendMessage(YourGS.getUserConfig().getMessage("notEnoughMoney"));
									} else
										p.sendMessage(YourGS.getUserConfig().getMessage("flagNotUsed"));
								} else if (args[0].equalsIgnoreCase("home")) {
									if (FlagHelper.isFlagUsed("homeFlag")) {
										if (allow) {
											FlagHelper.setFlag("homeFlag", p.getLocation(), State.ALLOW);
											p.sendMessage(YourGS.getUserConfig().getMessage("homeAllow"));
										} else {
											FlagHelper.setFlag("homeFlag", p.getLocation(), State.DENY);
											p.sendMessage(YourGS.getUserConfig().getMessage("homeDeny"));
										}
									} else
										p.sendMessage(YourGS.getUserConfig().getMessage("flagNotUsed"));
								}
							} else
								p.sendMessage("§cUsage: /gs [flagname] [value]");
							// A failing save is logged to the console with its stack trace, and
							// the player is not told. The flag change stays in memory.
							try {
								rm.save();
							} catch (Exception e) {
								YourGS.log("§cAn exception occured while trying to save the RegionManager!", "§c" + CrashHandler.getStackTraceToString(e));
							}
						} else
							p.sendMessage("§cUsage: /gs [flagname] [value]");
					} else
						p.sendMessage(YourGS.getUserConfig().getMessage("notTheOwner"));
				} else
					p.sendMessage(YourGS.getUserConfig().getMessage("noBoughtRegion"));
			} else
				p.sendMessage(YourGS.getUserConfig().getMessage("notInThisWorld"));
		} else
			p.sendMessage(YourGS.getUserConfig().getMessage("noPerm"));
		return true;
	}
}
