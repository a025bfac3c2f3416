package org.bukkit.entity;

/**
 * Stand-in for the Bukkit API's EntityType.
 */
public enum EntityType {
	PAINTING, ITEM_FRAME, PLAYER, SHEEP, COW, MUSHROOM_COW, PIG, HORSE, VILLAGER, CHICKEN, WOLF, OCELOT
}
