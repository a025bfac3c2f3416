package com.sk89q.worldguard;

/**
 * Stand-in for WorldGuard's LocalPlayer: a player as WorldGuard knows them, by name.
 */
public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
