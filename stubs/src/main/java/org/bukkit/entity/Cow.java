package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Cow.
 */
public class Cow extends LivingEntity {
	public Cow(Location location) {
		this(EntityType.COW, location);
	}

	protected Cow(EntityType type, Location location) {
		super(type, location);
	}
}
