// Stand-in (not Paper): only the members this project calls.
package org.bukkit.block.sign;

public enum Side { FRONT, BACK }
