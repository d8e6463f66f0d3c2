package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.attribute.Attribute;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

@PendulumEvent(name = "Turbo speed")
public class Turbo extends AbstractEvent<Turbo.Configuration> implements EventTimerDisplay {

	// @formatter:off
	private static final List<BlockFace> upWalkDirections = List.of(
			BlockFace.NORTH,
			BlockFace.EAST,
			BlockFace.SOUTH,
			BlockFace.WEST);
	// @formatter:on
	private static final double upWalkVelocityGain = 0.8;

	/**
	 * Base speed each player had before the boost, taken back out when their timer ends; a player
	 * still boosted keeps the speed saved first.
	 */
	private final Map<Player, Double> playerMovementSpeeds = new HashMap<>();
	private final EventTimer timer = new EventTimer();

	/**
	 * The current base speed has to be stored before it is overwritten with 1.0, or the later
	 * restore would read back 1.0.
	 */
	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		// Duration is counted in server ticks at 20 per second, so a 30 second setting gives 600
		// ticks.
		final int durationInSeconds = getConfig().getDurationInSeconds();
		timer.add(player, durationInSeconds * 20);

		// Save old speed
		playerMovementSpeeds.putIfAbsent(player, player.getAttribute(Attribute.MOVEMENT_SPEED).getBaseValue());

		// Set speed
		player.getAttribute(Attribute.MOVEMENT_SPEED).setBaseValue(1d);
	}

	@Override
	public void onTick() {
		// Restore the saved speed for players whose timers are ending
		for (final Player player : timer.getEnding()) {
			final double defaultSpeed = playerMovementSpeeds.remove(player);
			player.getAttribute(Attribute.MOVEMENT_SPEED).setBaseValue(defaultSpeed);
		}

		// Advanced only after the restore loop, so that loop sees the ending set from before this
		// tick's advance.
		timer.onTick();
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		// 0.1 is the vanilla base walking speed; every joining player gets it, whether or not this
		// event ever touched them.
		final Player player = event.getPlayer();

		// Reset to the default walking speed on join
		player.getAttribute(Attribute.MOVEMENT_SPEED).setBaseValue(0.1);
	}

	public static class Configuration extends StandardEventConfiguration {

		@Getter
		private int durationInSeconds;

	}

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return timer;
	}

}
