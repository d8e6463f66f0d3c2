// Stand-in (not Paper): only the members this project calls.
package org.bukkit.potion;

public enum PotionType { WATER }
