package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Stand-in for the Bukkit API's console: prints each message to standard output, without colour
 * codes, and keeps it.
 */
public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[Console] " + ChatColor.stripColor(message));
	}

	public List<String> getMessages() {
		return messages;
	}
}
