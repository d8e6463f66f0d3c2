// Stand-in (not Paper): only the members this project calls.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
	public enum TeleportCause { END_PORTAL }
}
