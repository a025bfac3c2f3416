package com.earth2me.essentials;

import net.ess3.api.IEssentials;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Essentials plugin: a plain plugin named "Essentials".
 */
public class Essentials extends JavaPlugin implements IEssentials {
	public Essentials() {
		super("Essentials");
	}
}
