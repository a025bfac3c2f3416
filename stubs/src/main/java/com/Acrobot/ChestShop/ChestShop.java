package com.Acrobot.ChestShop;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the ChestShop plugin: a plain plugin named "ChestShop"; its events are in Events.
 */
public class ChestShop extends JavaPlugin {
	public ChestShop() {
		super("ChestShop");
	}
}
