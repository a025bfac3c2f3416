package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's Ocelot.
 */
public class Ocelot extends LivingEntity {
	public Ocelot(Location location) {
		super(EntityType.OCELOT, location);
	}
}
