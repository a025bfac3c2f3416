package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Villager.
 */
public class Villager extends LivingEntity {
	public Villager(Location location) {
		super(EntityType.VILLAGER, location);
	}
}
