package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Horse.
 */
public class Horse extends LivingEntity {
	public Horse(Location location) {
		super(EntityType.HORSE, location);
	}
}
