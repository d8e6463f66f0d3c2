/*
 * Reports how many ticks remain for a player on some timer.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import org.bukkit.entity.Player;

public interface TickTimerForPlayer
{
	public int getTicksForPlayer(Player player);
}
