package org.bukkit;

/**
 * Stand-in for the Bukkit API's chat colours: a colour prints as its §-code.
 */
public enum ChatColor {
	DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("§.", "");
	}
}
