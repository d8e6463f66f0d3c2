/*
 * Holds players in place for a configured time. Activation stores the location, starts an
 * EventTimer in ticks, allows flight and zeroes velocity. Each tick, velocity is zeroed again for
 * active players, and ending players lose flight and their stored spot. The move handler snaps any
 * position change back to the stored spot. A quit clears all of this state.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Freeze player")
public class FreezePlayer extends AbstractEvent<FreezePlayer.Configuration> implements EventTimerDisplay
{
	private final EventTimer timer = new EventTimer();
	/**
	 * An entry exists from activation until the timer ends or the player quits; the move handler
	 * ignores players without one.
	 */
	private final Map<Player, Location> playerLocations = new HashMap<>();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int durationInSeconds = getConfig().getDurationInSeconds();
		playerLocations.put(player, player.getLocation());
		timer.add(player, durationInSeconds * 20);
		player.setAllowFlight(true);
		player.setVelocity(new Vector(0, 0, 0));
	}

	@Override
	public void onTick()
	{
		for (Player player : timer.getActive())
		{
			player.setVelocity(new Vector(0, 0, 0));
		}
		for (Player player : timer.getEnding())
		{
			player.setAllowFlight(false);
			playerLocations.remove(player);
		}
		timer.onTick();
	}

	/**
	 * HIGHEST priority runs after lower-priority handlers, so this setTo wins over their changes;
	 * moves that are already cancelled are skipped.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerMove(PlayerMoveEvent event)
	{
		Player player = event.getPlayer();

		if (!timer.isActive(player))
		{
			return;
		}

		Location freeze = playerLocations.get(player);

		if (freeze == null)
		{
			return;
		}

		Location to = event.getTo();

		if (to == null)
		{
			return;
		}

		// Only position counts, so looking around passes. For a freeze at 10, 64, 10 and a move to
		// 10.2, 64, 10 with yaw 90, the player is put back at 10, 64, 10 still facing yaw 90.
		if (freeze.getWorld() != to.getWorld()
				|| freeze.getX() != to.getX()
				|| freeze.getY() != to.getY()
				|| freeze.getZ() != to.getZ())
		{
			Location fixed = new Location(freeze.getWorld(), freeze.getX(), freeze.getY(), freeze.getZ(), to.getYaw(), to.getPitch());
			event.setTo(fixed);
		}
	}

	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event)
	{
		Player player = event.getPlayer();
		player.setAllowFlight(false);
		timer.cancel(player);
		playerLocations.remove(player);
	}

	@Getter
	public static class Configuration extends StandardEventConfiguration
	{
		private int durationInSeconds;
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return timer;
	}
}
