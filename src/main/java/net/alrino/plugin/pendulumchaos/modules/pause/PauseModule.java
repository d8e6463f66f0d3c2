/*
 * Freezes all online players while a global pause flag is set, and undoes that when it clears.
 * setPaused applies or lifts the state for everyone online, the join handler covers late arrivals,
 * and onTick keeps a red "Paused" title on screen by resending it on a fixed tick cadence. While
 * paused, the move handler pins each player's position but lets them turn their view.
 * Invulnerability granted here is tracked by UUID, so only what this module switched on is
 * switched off again on unpause, quit, kick or disable.
 */
package net.alrino.plugin.pendulumchaos.modules.pause;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

public class PauseModule extends PluginModule {

    /**
     * The title is resent every 40 ticks but each one stays 60, so a new title arrives 20 ticks
     * before the old one would fade and the text never blinks out.
     */
    private static final int TITLE_REFRESH_TICKS = 40;
    private static final int TITLE_STAY_TICKS = 60;

    /**
     * Holds only players this module made invulnerable; players already invulnerable for other
     * reasons are never added, so unpausing leaves them as they were.
     */
    private final Set<UUID> invulnerableByPause = new HashSet<>();

    private boolean paused;
    /**
     * Counts ticks since the last pause change and is reset to 0 there, so the first refresh comes
     * 40 ticks after pausing.
     */
    private int tick;

    public boolean isPaused() {
        return paused;
    }

    public boolean toggle() {
        setPaused(!paused);
        return paused;
    }

    public void setPaused(boolean paused) {
        // A repeated call with the same value does nothing, which avoids resending titles and
        // restarting the tick count.
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        this.tick = 0;

        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            applyPauseState(player);
        }
    }

    @Override
    public void onTick() {
        if (!paused) {
            return;
        }
        tick++;
        if ((tick % TITLE_REFRESH_TICKS) != 0) {
            return;
        }
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            sendPauseTitle(player);
        }
    }

    @Override
    public void onDisable() {
        paused = false;
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            clearPauseState(player);
        }
        invulnerableByPause.clear();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (paused) {
            applyPauseState(event.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        ensureVulnerable(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerKick(PlayerKickEvent event) {
        ensureVulnerable(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!paused) {
            return;
        }
        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) {
            return;
        }
        // Comparing only world and coordinates lets pure head rotation through untouched; any
        // position change is replaced by the old spot with the new yaw and pitch.
        if (from.getWorld() != to.getWorld()
                || from.getX() != to.getX()
                || from.getY() != to.getY()
                || from.getZ() != to.getZ()) {
            Location fixed = from.clone();
            fixed.setYaw(to.getYaw());
            fixed.setPitch(to.getPitch());
            event.setTo(fixed);
        }
    }

    private void applyPauseState(Player player) {
        if (paused) {
            player.setVelocity(new Vector(0, 0, 0));
            sendPauseTitle(player);
            ensureInvulnerable(player);
        } else {
            clearPauseState(player);
        }
    }

    private void clearPauseState(Player player) {
        // An empty title with zero fade-in, stay and fade-out replaces the one still showing.
        player.sendTitle("", "", 0, 0, 0);
        ensureVulnerable(player);
    }

    private static void sendPauseTitle(Player player) {
        player.sendTitle(ChatColor.RED + "Paused", "", 0, TITLE_STAY_TICKS, 0);
    }

    private void ensureInvulnerable(Player player) {
        if (!player.isInvulnerable()) {
            player.setInvulnerable(true);
            invulnerableByPause.add(player.getUniqueId());
        }
    }

    private void ensureVulnerable(Player player) {
        if (invulnerableByPause.remove(player.getUniqueId())) {
            player.setInvulnerable(false);
        }
    }

}
