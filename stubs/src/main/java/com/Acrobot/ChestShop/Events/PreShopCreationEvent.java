package com.Acrobot.ChestShop.Events;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for ChestShop's PreShopCreationEvent: a player is about to make a shop sign; any outcome
 * but success stops it.
 */
public class PreShopCreationEvent extends Event {
	public enum CreationOutcome {
		SHOP_CREATED_SUCCESSFULLY, OTHER
	}

	private final Player player;
	private final Sign sign;
	private CreationOutcome outcome = CreationOutcome.SHOP_CREATED_SUCCESSFULLY;

	public PreShopCreationEvent(Player player, Sign sign) {
		this.player = player;
		this.sign = sign;
	}

	public Player getPlayer() {
		return player;
	}

	public Sign getSign() {
		return sign;
	}

	public CreationOutcome getOutcome() {
		return outcome;
	}

	public void setOutcome(CreationOutcome outcome) {
		this.outcome = outcome;
	}
}
