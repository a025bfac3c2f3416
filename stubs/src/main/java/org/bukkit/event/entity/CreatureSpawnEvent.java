package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's CreatureSpawnEvent: fired before the creature is in the world.
 */
public class CreatureSpawnEvent extends Event {
	private final LivingEntity entity;

	public CreatureSpawnEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public Location getLocation() {
		return entity.getLocation();
	}
}
