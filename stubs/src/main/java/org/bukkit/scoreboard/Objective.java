package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's Objective: a title and a score per entry, shown in a slot.
 */
public class Objective {
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();
	private DisplaySlot slot;
	private String displayName;

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		if (!scores.containsKey(entry)) {
			scores.put(entry, new Score());
		}
		return scores.get(entry);
	}
}
