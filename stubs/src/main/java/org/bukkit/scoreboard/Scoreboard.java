package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit API's Scoreboard: its objectives.
 */
public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<Objective>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective();
		objectives.add(objective);
		return objective;
	}

	/**
	 * Null when no objective is shown there.
	 */
	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives) {
			if (objective.getDisplaySlot() == slot) {
				return objective;
			}
		}
		return null;
	}
}
