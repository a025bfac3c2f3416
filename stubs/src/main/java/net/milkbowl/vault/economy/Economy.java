package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's Economy service: accounts by player name.
 */
public interface Economy {
	boolean has(String playerName, double amount);

	void withdrawPlayer(String playerName, double amount);

	void depositPlayer(String playerName, double amount);
}
