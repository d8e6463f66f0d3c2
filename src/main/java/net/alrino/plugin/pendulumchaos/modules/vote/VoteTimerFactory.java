/*
 * Works out how long a vote lasts, in seconds, from the online player count and the configured
 * timers. An empty server gives no timer. Two or more players use the multiplayer timer, while a
 * lone player gets the timer for their dimension. calculate then scales the result by the next
 * queued multiplier and truncates it to an int.
 */
package net.alrino.plugin.pendulumchaos.modules.vote;

import java.util.Collection;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

// abstrahierte vote timer zeit anbieter
@AllArgsConstructor
public class VoteTimerFactory extends PluginModule {
	
	private final PluginConfiguration     configuration;
	
	@Getter
	private final VoteTimerMultipliers    voteTimerMultipliers;
	
	public Optional<Integer> calculate() {
		// The multiplier is only consumed when a base time exists, so queued multipliers wait
		// while the server is empty. The cast truncates: 25 × 1.5 = 37.5 gives 37.
		return this.calculateWithoutMultiplier()
				.map(seconds -> (int)(seconds * this.voteTimerMultipliers.extractNextMultiplier()));
	}
	
	public Optional<Integer> calculateWithoutMultiplier() {
		Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
		
		if(players.size() > 1) {
			return Optional.of(this.getSecondsForMultiplayer());
		} else if(players.size() == 1) {
			return Optional.of(this.getSecondsForSingleplayer(players));
		}
		
		return Optional.empty();
	}
	
	private int getSecondsForSingleplayer(Collection<? extends Player> players) {
		// nur bei einem spieler bezieht sich die timer zeit auf die jeweilige dimension vom spieler
		Player player      = players.stream()
				.findFirst()
				.orElseThrow();
		World  playerWorld = player.getWorld();
		
		// Worlds are matched by their namespaced key, and any other dimension falls back to the
		// unknown timer.
		return switch(playerWorld.getKey().toString()) {
			case "minecraft:overworld" -> this.configuration.getTimers().getOverworld();
			case "minecraft:the_nether" -> this.configuration.getTimers().getNether();
			case "minecraft:the_end" -> this.configuration.getTimers().getEnd();
			default -> this.configuration.getTimers().getUnknown();
		};
	}
	
	private int getSecondsForMultiplayer() {
		// bei mehrerne spielern handelt es sich bei der timerzeit immer um die multiplayer uhr
		return this.configuration.getTimers().getMulti();
	}
}
