package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Stand-in for the Bukkit API's PlayerInteractEvent: a player clicks a block with the item in hand.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block clicked;

	public PlayerInteractEvent(Player player, Action action, Block clicked) {
		super(player);
		this.action = action;
		this.clicked = clicked;
	}

	public Action getAction() {
		return action;
	}

	public Material getMaterial() {
		return getPlayer().getItemInHand().getType();
	}

	public Block getClickedBlock() {
		return clicked;
	}
}
