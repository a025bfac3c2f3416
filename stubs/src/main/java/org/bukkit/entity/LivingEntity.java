package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API's LivingEntity: a mob, an animal or a player.
 */
public class LivingEntity extends Entity {
	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}
}
