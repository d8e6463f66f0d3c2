/*
 * Stores at most one pending death message per player, keyed by UUID, and puts it on that player's
 * death event if they die before the next onTick clears the map. A message set through either
 * setDeathMessageForNextTick overload lasts only until the next tick, is used at most once, and is
 * dropped when the player quits.
 */
package net.alrino.plugin.pendulumchaos.modules.deathmessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class DeathMessageModule extends PluginModule {
    private final Map<UUID, Component> pendingByPlayer;

    public DeathMessageModule(Plugin plugin) {
        this.pendingByPlayer = new HashMap<>();
    }

    @Override
    public void onTick() {
        // Runs each tick, so any message not yet used expires here.
        this.pendingByPlayer.clear();
    }

    public void setDeathMessageForNextTick(Player player, Component message) {
        if (player == null || message == null) {
            return;
        }

        // A second call in the same tick replaces the earlier message for that player.
        this.pendingByPlayer.put(player.getUniqueId(), message);
    }

    public void setDeathMessageForNextTick(Player player, String message) {
        if (message == null) {
            return;
        }

        this.setDeathMessageForNextTick(player, Component.text(message));
    }

    /**
     * HIGHEST runs after the lower priorities, so this message replaces any they set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        Component pending = this.pendingByPlayer.remove(uuid);
        if (pending != null) {
            event.deathMessage(pending);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        this.pendingByPlayer.remove(event.getPlayer().getUniqueId());
    }
}
