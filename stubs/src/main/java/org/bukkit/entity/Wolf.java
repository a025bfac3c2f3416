package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Wolf.
 */
public class Wolf extends LivingEntity {
	public Wolf(Location location) {
		super(EntityType.WOLF, location);
	}
}
