// Stand-in (not Paper): only the members this project calls.
package org.bukkit.scoreboard;

public final class Criteria {
	private final String name;

	private Criteria(String name) { this.name = name; }

	public static Criteria create(String name) { return new Criteria(name); }

	public String getName() { return name; }
}
