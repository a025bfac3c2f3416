package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Pig.
 */
public class Pig extends LivingEntity {
	public Pig(Location location) {
		super(EntityType.PIG, location);
	}
}
