package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Chicken.
 */
public class Chicken extends LivingEntity {
	public Chicken(Location location) {
		super(EntityType.CHICKEN, location);
	}
}
