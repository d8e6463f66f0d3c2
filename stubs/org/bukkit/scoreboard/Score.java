// Stand-in (not Paper): only the members this project calls.
package org.bukkit.scoreboard;

import io.papermc.paper.scoreboard.numbers.NumberFormat;

public interface Score {
	String getEntry();

	int getScore();

	void setScore(int score);

	NumberFormat numberFormat();

	void numberFormat(NumberFormat format);

	Objective getObjective();
}
