package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's MushroomCow, a kind of cow.
 */
public class MushroomCow extends Cow {
	public MushroomCow(Location location) {
		super(EntityType.MUSHROOM_COW, location);
	}
}
