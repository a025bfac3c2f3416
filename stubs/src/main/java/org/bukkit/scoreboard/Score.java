package org.bukkit.scoreboard;

/**
 * Stand-in for the Bukkit API's Score.
 */
public class Score {
	private int score;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
