// Stand-in (not Paper): only the members this project calls.
package org.bukkit.boss;

public enum BarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
