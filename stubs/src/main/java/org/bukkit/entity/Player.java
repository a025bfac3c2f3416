package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for the Bukkit API's Player: a name at a location, an op flag, permission nodes, the item
 * in hand, a food level, a scoreboard, the block changes shown to them and the messages they got.
 * Each message is also printed to standard output without colour codes.
 */
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private final Map<String, Material> shownBlocks = new HashMap<String, Material>();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private int foodLevel = 20;
	private Scoreboard scoreboard;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * As on a server where the plugin declares no permissions: operators hold every node.
	 */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public List<String> getMessages() {
		return messages;
	}

	/**
	 * What the player typed: a line starting with a slash fires PlayerCommandPreprocessEvent and,
	 * unless a listener cancels it, runs the command.
	 */
	public void chat(String line) {
		synchronized (Bukkit.getServer()) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, line);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled() && !Bukkit.getServer().dispatchCommand(this, line.substring(1))) {
				sendMessage("Unknown command.");
			}
		}
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/**
	 * Shows this player alone another block at the location; the world is unchanged.
	 */
	public void sendBlockChange(Location location, Material material, byte data) {
		shownBlocks.put(location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ(), material);
	}

	/**
	 * The block last shown to this player at each "x,y,z".
	 */
	public Map<String, Material> getShownBlocks() {
		return shownBlocks;
	}
}
