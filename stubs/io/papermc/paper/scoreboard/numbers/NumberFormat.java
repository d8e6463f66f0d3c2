// Stand-in (not Paper): only the members this project calls.
package io.papermc.paper.scoreboard.numbers;

public interface NumberFormat {
	/** A format that shows no number. */
	static NumberFormat blank() { return Blank.INSTANCE; }

	enum Blank implements NumberFormat { INSTANCE }
}
