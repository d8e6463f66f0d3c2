// Stand-in (not Paper): only the members this project calls.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
