/*
 * Moves players between each other's positions. Every position is recorded first, then a copy of
 * the player list is shuffled until nobody is paired with themselves. Each player is then
 * teleported to the recorded position of the player at the same index. Because all positions are
 * captured before any teleport, each old spot is used exactly once.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Swap positions")
public class Swap extends AbstractEvent<Swap.Configuration> {

	@Override
	protected void activateForAllPlayers(final EventContext context, final List<Player> players) {
		// create the location map
		final Map<Player, Location> positions = new HashMap<>();
		for (final Player player : players) {
			// Positions are taken before any teleport, because teleporting changes the values a
			// later lookup would see.
			positions.put(player, player.getLocation());
		}

		// create target players
		final List<Player> targets = new ArrayList<>(players);

		// ensure the player list does not match
		while (this.isInvalidTeleportTargets(players, targets)) {
			Collections.shuffle(targets);
		}
		// teleport players

		for (int i = 0; i < players.size(); i++) {
			final Player sourcePlayer = players.get(i);
			final Player targetPlayer = targets.get(i);

			final Location target = positions.get(targetPlayer);
			sourcePlayer.teleport(target);
		}
	}

	private boolean isInvalidTeleportTargets(final List<Player> players, final List<Player> targets) {
		for (int i = 0; i < players.size(); i++) {
			final Player player = players.get(i);
			final Player target = targets.get(i);
			// Returns true as soon as any player would be sent to their own position.
			if (player.equals(target)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isAvailable() {
		// With one player no valid order exists, and the shuffle loop above would never end.
		return getEligeblePlayers().size() >= 2;
	}

	public static class Configuration extends StandardEventConfiguration {
	}
}
