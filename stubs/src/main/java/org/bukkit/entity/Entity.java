package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for the Bukkit API's Entity: a type at a location.
 */
public class Entity {
	private final EntityType type;
	private Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
