package de.k.manu4021.yourgs.econ;

import de.k.manu4021.yourgs.YourGS;

/**
 * One player's account in the Economy service that YourGS found on enable.
 */
public class EconomyManager {

	private final String playerName;

	public EconomyManager(String playerName) {
		this.playerName = playerName;
	}

	public boolean hasEnough(double amount) {
		return YourGS.getEconomy().has(playerName, amount);
	}

	public void subtract(double amount) {
		YourGS.getEconomy().withdrawPlayer(playerName, amount);
	}

	public void add(double amount) {
		YourGS.getEconomy().depositPlayer(playerName, amount);
	}
}
