/*
 * Keeps three YAML files in the plugins/YourGS folder, one for permission nodes, one for chat
 * messages and one for settings, and answers lookups against them. The constructor loads the
 * files, fills in each registered default key that is absent and saves the result. Keys live under
 * the prefixes "perms.", "message." and "setting.". Every public getter and setter adds the prefix
 * itself, so callers pass bare keys such as "buy". Changes made through set are written back to
 * disk at once.
 */
package de.k.manu4021.yourgs.config;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.util.CrashHandler;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class UserConfig {
	
	/**
	 * Maps short permission names to the permission nodes checked on players; its "*" entry is the
	 * fallback that hasPermission consults.
	 */
	private YamlConfiguration permFile;
	private YamlConfiguration messageFile;
	private YamlConfiguration settingsFile;
	
	public UserConfig(){
		
		permFile = YamlConfiguration.loadConfiguration(new File("plugins/YourGS", "perms.yml"));
		messageFile = YamlConfiguration.loadConfiguration(new File("plugins/YourGS", "messages.yml"));
		settingsFile = YamlConfiguration.loadConfiguration(new File("plugins/YourGS", "settings.yml"));
		
		// The files must be loaded first, since each register call reads the loaded file to decide
		// whether to write a default.
		initConfig();
	}
	
	/**
	 * Checks the node configured for perm, then the node configured for "*". With the defaults,
	 * hasPermission(p, "buy") is true if the player holds yourgs.buy or yourgs.*.
	 */
	public boolean hasPermission(Player p, String perm){
		if(!p.hasPermission(permFile.getString("perms." + perm)) && !p.hasPermission(permFile.getString("perms.*"))) return false;
		return true;
	}
	
	/**
	 * Returns the raw text, with its § colour codes and any %s placeholders still in it, for the
	 * caller to format. Returns null if the key is absent.
	 */
	public String getMessage(String key){
		return messageFile.getString("message." + key);
	}
	
	/**
	 * Every setting comes back as text, so the caller compares booleans or parses numbers itself;
	 * a stored 128 is returned as "128".
	 */
	public String getSetting(String key){
		return settingsFile.getString("setting." + key);
	}
	
	/**
	 * The setting is a comma-separated list of world names. Each name is resolved with
	 * Bukkit.getWorld and compared to the given world by identity, so a name with no loaded world
	 * gives null and matches no world.
	 */
	public boolean isExcludedWorld(World world){
		
		// Without this key, no world is excluded.
		if(settingsFile.getString("setting.excludedWorlds") == null) return false;
		String[] worldNames = settingsFile.getString("setting.excludedWorlds").split(",");
		
		for(String name : worldNames){
			World stringWorld = Bukkit.getWorld(name);
			if(stringWorld == world) return true;
		}
		
		return false;
	}
	
	/**
	 * Registers each default permission, message and setting, keeping any value already present so
	 * that edits survive a restart, then saves all three files. A repeated call only restores keys
	 * that have gone missing.
	 */
	public void initConfig(){
		
		/*perms.yml*/
		registerPerm("buy", "yourgs.buy");
		registerPerm("info", "yourgs.info");
		registerPerm("sell", "yourgs.sell");
		registerPerm("add", "yourgs.add");
		registerPerm("addall", "yourgs.addall");
		registerPerm("remove", "yourgs.remove");
		registerPerm("removeall", "yourgs.removeall");
		registerPerm("reload", "yourgs.reload");
		registerPerm("take", "yourgs.take");
		registerPerm("resetConf", "yourgs.resetconfig");
		registerPerm("flag", "yourgs.flag");
		registerPerm("offer", "yourgs.offer");
		registerPerm("discourage", "yourgs.discourage");
		// Fallback node: hasPermission allows every action to holders of this node.
		registerPerm("*", "yourgs.*");
		
		registerPerm("cconfig", "yourgs.cconfig");
		registerPerm("regionList", "yourgs.regionList");
		registerPerm("select", "yourgs.select");
		registerPerm("editRegion", "yourgs.editRegion");
		
		/*messages.yml*/
		messageFile.options().header("You can configure this config here or ingame with /gs cconfig.\n"
				+ "If you edit it here you have to reload the plugin by using /gs reload.\n" +
				"Colorcodes can be used by the §-Operator. If you see a %s-Operator you should not let them change sites,\n" +
				"for example the first %s means money, the second means the region-name. If you change these in here, they\n" +
				"won't change in the code, so they still mean the same like above!\n" +
				"If you don't know how to edit the config, see on the bukkit page");
		registerMessage("notEnoughMoney", "§cYou don't have enough money!");
		registerMessage("alreadyBought", "§cThis region is already owned!");
		registerMessage("notInThisWorld", "§cYou're not allowed to buy a region in this world!");
		registerMessage("noPerm", "§cYou don't have any permission to perform this command!");
		registerMessage("noBoughtRegion", "§cThe region you are current in is not bought!");
		registerMessage("notTheOwner", "§cYou are not the owner!");
		registerMessage("resetConfConfirm", "§cTo confirm that you want to reset your config type /gs resetconfig true");
		registerMessage("resetConf", "§aConfig was successfully reset!");
		registerMessage("noOfferedRegion", "§cThe region you wanna buy is not offered!");
		registerMessage("ownerCannotBuyFromHimself", "§cThis region is yours! You can't buy it from yourself");
		registerMessage("chestShopOnNoBoughtGS", "§cYou can't create a ChestShop in a not bought region!");
		registerMessage("flagNotUsed", "§cThis flag is not used!");
		
		registerMessage("chestShopsDenied", "§cChestShops are denied on this region. To change type /gs chestshop allow");
		
		registerMessage("regionBuyable", "§aThis region is buyable! Type §6/gs buy §ato buy this region.");
		registerMessage("sold", "§aYou have sold this region for §f%s§a!");
		registerMessage("offered", "§aThis region has been offered!");
		registerMessage("offeredFor", "§aThis region has been offered for §f%s§a!");
		// The caller fills these three placeholders from left to right. Reordering them in
		// messages.yml does not reorder the arguments.
		registerMessage("offerFrom", "§aPlayer §f%s §ahas sent you an offer for region §f%s §ato buy it for §f%s§a!");
		registerMessage("deoffered", "§aThis region is no longer offered!");
		registerMessage("regionBoughtBy", "§aYour offered region, §f%s§a, was bought by §f%s§a!");
		registerMessage("bought", "§aYou have bought this region for §f%s§a!");
		registerMessage("taken", "§cThis gs was taken!");
		registerMessage("broadcastBuy", "§fPlayer %s has bought region %s!");
		registerMessage("broadcastSell", "§fPlayer %s has sold region %s!");
		registerMessage("addMember", "§aMember §f%s §awas added!");
		registerMessage("removeMember", "§aMember §f%s §awas removed!");
		registerMessage("allMembersRemoved", "§cAll members were removed from this region");
		registerMessage("memberRemovedFromAll", "§cMember §f%s §cwas removed from all your regions!");
		registerMessage("memberAddedToAll", "§cMember §f%s §cwas added to all of your regions!");
		registerMessage("reload", "§aSuccessfully reloaded plugin!");
		registerMessage("gsLocked", "§aYour gs has been locked!");
		registerMessage("gsUnlocked", "§aYour gs has been unlocked!");
		registerMessage("tntAllow", "§cTnT has been allowed to this gs!");
		registerMessage("tntDeny", "§cTnT has been denied to this gs!");
		registerMessage("potionAllow", "§cPotions have been allowed to this gs!");
		registerMessage("potionDeny", "§aPotions have been denied to this gs!");
		registerMessage("chestShopAllow", "§aChestShops have been allowed to this region. Costs: §f%s");
		registerMessage("chestShopDeny", "§cChestShops have been disallowed to this region. Reward: §f%s");
		registerMessage("homeAllow", "§cHomes have been allowed to this gs!");
		registerMessage("homeDeny", "§aHomes have been disabled on this gs!");
		registerMessage("editSuccessfull", "§aThe config was successfully edited! You can use it with /gs reload");
		
		/*settings.yml*/
		
		registerSetting("moneyPerChunk", 250.0);
		registerSetting("sellAmount", 150.0);
		registerSetting("broadcast", true);
		registerSetting("markItem", 50);
		registerSetting("markItemSell", 76);
		registerSetting("hungerOnDigInNoboughtRegion", false);
		
		registerSetting("chestShopFlag", "disabled");
		registerSetting("chestShopMoneyToggle", 100.0);
		
		registerSetting("homeFlag", "disabled");
		
		registerSetting("mobLimit", false);
		registerSetting("maxMobCount", 20);
		
		registerSetting("blockLimit", true);
		registerSetting("maxAmountTechnic", 128);
		registerSetting("maxAmountOther", 128);
		registerSetting("maxAmountChests", 128);
		registerSetting("maxAmountHanging", 32);
		
		registerSetting("excludedWorlds", "example,wworld");
		
		// A template with three %s placeholders, filled by the caller.
		registerSetting("regionName", "gs_%s_%s_%s");
		
		saveConfigs();
	}
	
	
	
	/**
	 * Writes the default only when get returns null for the path, so an existing value of any type
	 * is kept.
	 */
	private void registerSetting(String name, Object value){
		if(settingsFile.get("setting." + name) == null) settingsFile.set("setting." + name, value);
	}
	
	private void registerPerm(String name, Object value){
		if(permFile.get("perms." + name) == null) permFile.set("perms." + name, value);
	}
	
	private void registerMessage(String name, String msg){
		if(messageFile.get("message." + name) == null) messageFile.set("message." + name, msg);
	}
	
	/**
	 * fileType is matched case-insensitively against "message", "perm" and "setting", and it picks
	 * both the file and the key prefix. Any other fileType changes nothing, but all three files
	 * are still saved.
	 */
	public void set(String fileType, String toSet, Object value){
		
		if(fileType.equalsIgnoreCase("message")){
			messageFile.set("message." + toSet, value);
		} else if(fileType.equalsIgnoreCase("perm")){
			permFile.set("perms." + toSet, value);
		} else if(fileType.equalsIgnoreCase("setting")){
			settingsFile.set("setting." + toSet, value);
		}
		
		saveConfigs();
	}
	
	/**
	 * Writes the three files back to the paths they were loaded from. The writes run in sequence
	 * inside one try, so an IOException on one file skips the files after it. The error is logged
	 * with its stack trace and not rethrown.
	 */
	public void saveConfigs(){
		try {
			permFile.save(new File("plugins/YourGS", "perms.yml"));
			messageFile.save(new File("plugins/YourGS", "messages.yml"));
			settingsFile.save(new File("plugins/YourGS", "settings.yml"));
		} catch (IOException e) {
			YourGS.log("§cAn exception occured while trying to save the configs!", "§c" + CrashHandler.getStackTraceToString(e));
		}
	}
}
