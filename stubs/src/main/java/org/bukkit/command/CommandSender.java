package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's CommandSender: whoever can be sent a message.
 */
public interface CommandSender {
	void sendMessage(String message);
}
