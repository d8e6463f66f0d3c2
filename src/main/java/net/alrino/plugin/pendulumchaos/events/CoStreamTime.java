/*
 * Picks one random player as the target and switches every other player to spectator mode, locked
 * onto that target for a configured time. Afterwards each spectator goes back to their saved
 * location in survival mode. All players, the target included, get an entry in a shared per-player
 * timer, and the keys of the location map mark who is still spectating. Every fifth tick the
 * spectators are forced back onto the target, and once no timer is active the event state resets.
 * The target quitting ends the event for everyone, while a spectator quitting is restored alone.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Live stream")
@EditionSpecific(edition = Edition.OHNE, differentName = "Co-Stream Time")
public class CoStreamTime extends AbstractEvent<CoStreamTime.Configuration> implements EventTimerDisplay {

    /**
     * Reattachment interval in ticks: with 5, spectators are reset on ticks 5, 10, 15 and so on.
     */
    private static final int RETURN_DELAY_TICKS = 5;

    private final EventTimer timer = new EventTimer();
    private final Map<Player, Location> spectatorLocations = new HashMap<>();

    private Player target;
    private int tick;

    @Override
    protected void activateForAllPlayers(EventContext context, List<Player> players) {
        // With fewer than two players there is no one to watch, so nothing starts; isAvailable
        // applies the same two-player rule to eligible players.
        if (players.size() < 2) {
            return;
        }

        int durationInSeconds = this.getConfig().getDurationInSeconds();
        int durationInTicks = durationInSeconds * 20;

        this.target = players.get(ThreadLocalRandom.current().nextInt(players.size()));
        // The target is timed too, so the timer stays active for the full duration even if every
        // spectator is restored early.
        this.timer.add(this.target, durationInTicks);

        // Shows with no fade in or fade out and stays on screen for two seconds.
        Title title = Title.title(
                Component.empty(),
                Component.text("You are now co-streaming the gameplay of: " + this.target.getName()),
                Title.Times.times(Duration.ZERO, Duration.ofSeconds(2), Duration.ZERO)
        );

        for (Player player : players) {
            if (player.equals(this.target)) {
                continue;
            }

            this.spectatorLocations.put(player, player.getLocation());
            this.timer.add(player, durationInTicks);
            player.setGameMode(GameMode.SPECTATOR);
            player.setSpectatorTarget(this.target);
            player.showTitle(title);
        }
    }

    @Override
    public void onTick() {
        this.tick++;
        if (this.tick % RETURN_DELAY_TICKS == 0) {
            this.reAttachSpectators();
        }

        for (Player player : this.timer.getEnding()) {
            this.restoreSpectator(player);
        }

        this.timer.onTick();

        // Once every timer has finished or been cancelled, the target, the saved locations and the
        // tick counter reset so the next run starts fresh.
        if (this.timer.getActive().isEmpty()) {
            this.target = null;
            this.spectatorLocations.clear();
            this.tick = 0;
        }
    }

    private void reAttachSpectators() {
        if (this.target == null || !this.target.isOnline()) {
            return;
        }

        Title title = Title.title(
                Component.empty(),
                Component.text("You are now co-streaming the gameplay of: " + this.target.getName()),
                Title.Times.times(Duration.ZERO, Duration.ofSeconds(2), Duration.ZERO)
        );

        // Iterates a copy of the keys and touches only online spectators; setting the mode and
        // target again pulls back anyone who stopped spectating.
        for (Player player : List.copyOf(this.spectatorLocations.keySet())) {
            if (!player.isOnline()) {
                continue;
            }

            player.setGameMode(GameMode.SPECTATOR);
            player.setSpectatorTarget(this.target);
            player.showTitle(title);
        }
    }

    private void restoreSpectator(Player player) {
        Location oldLocation = this.spectatorLocations.remove(player);
        // The target has no saved location, so calling this for the target only returns and never
        // teleports it or switches it to survival.
        if (oldLocation == null) {
            return;
        }

        player.teleport(oldLocation);
        player.setGameMode(GameMode.SURVIVAL);
        // Cancels the player's timer so an early restore, such as on a quit, leaves no timer
        // running for them.
        this.timer.cancel(player);
    }

    private void endForAllSpectators() {
        // A copy is needed because restoreSpectator removes entries from this map while the loop
        // runs.
        for (Player player : List.copyOf(this.spectatorLocations.keySet())) {
            this.restoreSpectator(player);
        }

        if (this.target != null) {
            this.timer.cancel(this.target);
            this.target = null;
        }
        this.spectatorLocations.clear();
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        if (player.equals(this.target)) {
            this.endForAllSpectators();
            return;
        }

        if (this.timer.isActive(player)) {
            this.restoreSpectator(player);
        }
    }

    @Override
    public boolean isAvailable() {
        return this.getEligeblePlayers().size() >= 2;
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return this.timer;
    }
}
