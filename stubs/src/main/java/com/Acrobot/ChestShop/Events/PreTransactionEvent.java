package com.Acrobot.ChestShop.Events;

import org.bukkit.block.Sign;
import org.bukkit.event.Event;

/**
 * Stand-in for ChestShop's PreTransactionEvent: a trade at a shop sign is about to happen; any
 * outcome but success stops it.
 */
public class PreTransactionEvent extends Event {
	public enum TransactionOutcome {
		TRANSACTION_SUCCESFUL, INVALID_SHOP
	}

	private final Sign sign;
	private TransactionOutcome outcome = TransactionOutcome.TRANSACTION_SUCCESFUL;

	public PreTransactionEvent(Sign sign) {
		this.sign = sign;
	}

	public Sign getSign() {
		return sign;
	}

	public TransactionOutcome getTransactionOutcome() {
		return outcome;
	}

	public void setCancelled(TransactionOutcome outcome) {
		this.outcome = outcome;
	}
}
