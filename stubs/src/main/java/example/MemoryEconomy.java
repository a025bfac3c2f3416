package example;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

/**
 * Stand-in for an economy plugin behind Vault: balances by player name, in memory. A withdrawal
 * larger than the balance is refused.
 */
public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String playerName) {
		return balances.containsKey(playerName) ? balances.get(playerName) : 0;
	}

	public void setBalance(String playerName, double amount) {
		balances.put(playerName, amount);
	}

	@Override
	public boolean has(String playerName, double amount) {
		return getBalance(playerName) >= amount;
	}

	@Override
	public void withdrawPlayer(String playerName, double amount) {
		if (has(playerName, amount)) {
			setBalance(playerName, getBalance(playerName) - amount);
		}
	}

	@Override
	public void depositPlayer(String playerName, double amount) {
		setBalance(playerName, getBalance(playerName) + amount);
	}
}
