package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Sheep.
 */
public class Sheep extends LivingEntity {
	public Sheep(Location location) {
		super(EntityType.SHEEP, location);
	}
}
