/*
 * Base class for events: eventInit stores the shared EventBackground, loads the event's
 * configuration section keyed by its simple class name and typed by the generic parameter C, and
 * resolves its EventName. onActivate then splits online players by game mode, messages those left
 * out, and calls activateForAllPlayers once, followed by activateForPlayer for each eligible
 * player; subclasses override those hooks. getBackground and getConfig throw until eventInit has
 * run.
 */
package net.alrino.plugin.pendulumchaos.modules.events.abstr;

import obromex.library.commons.interfaces.Code;
import obromex.library.commons.misc.Ender;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.events.utlity.BukkitCodeRunnable;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventBackground;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.init.EventInitialization;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class AbstractEvent<C extends StandardEventConfiguration> implements Event, EventInitialization {
    private final String id = getClass().getSimpleName();
    @Getter
    private final Class<C> configClass = (Class<C>) Ender.generics.getGenericClass(getClass(), "C", AbstractEvent.class);

    @Getter
    private EventName name;
    private C config;
    private EventBackground background;

    // Core runtime lifecycle methods.

    @Override
    public final String getId() {
        return getClass().getSimpleName();
    }

    @Override
    public void eventInit(EventBackground background, PluginConfiguration pluginConfiguration) {
        this.background = background;
        // Throws PendulumChaosException if the configuration has no entry for this id; the name is
        // resolved only afterwards, so a missing entry also leaves name unset.
        this.config = pluginConfiguration.getEvent(this.getId(), this.getConfigClass())
                .orElseThrow(() -> new PendulumChaosException("Mising config entry"));
        this.name = EventName.resolve(this, pluginConfiguration);
    }

    protected EventBackground getBackground() {
        return Objects.requireNonNull(this.background, "background");
    }

    @Override
    public C getConfig() {
        return Objects.requireNonNull(this.config, "config");
    }

    public void runLater(int ticks, Code code) {
        BukkitRunnable runnable = new BukkitCodeRunnable(code);
        // The delay is counted in server ticks, after which the code runs on the server's main
        // thread.
        runnable.runTaskLater(this.getBackground().getPlugin(), ticks);
    }

    // Per-event activation hooks.

    protected void activateForAllPlayers(EventContext context, List<Player> players) {}

    protected void activateForPlayer(EventContext context, Player player) {}

    @Override
    public final void onActivate(EventContext context) {
        Collection<Player> onlinePlayers = Bukkit.getServer().getOnlinePlayers();
        List<Player> eligeblePlayers = this.getEligeblePlayers();
        // A player counts as ineligible when absent from the eligible list, so each player outside
        // survival and adventure, for example one in creative or spectator, gets this message.
        List<Player> ineligiblePlayers = onlinePlayers.stream().filter(onlinePlayer -> !eligeblePlayers.contains(onlinePlayer)).toList();
        ineligiblePlayers.forEach(ineligiblePlayer -> ineligiblePlayer.sendMessage(Component.text("You're in " + ineligiblePlayer.getGameMode() + ". The event " + this.getId() + " has not been started for you.")));

        // Exceptions from the hooks are logged and swallowed, so a failing bulk hook still lets
        // the per-player hooks run, and one failing player does not stop the rest.
        try {
            this.activateForAllPlayers(context, eligeblePlayers);
        } catch (Exception e) {
            Bukkit.getLogger().info("Failed to activate for all players in " + this.getClass().getSimpleName() + " with players " + eligeblePlayers + " and context " + context);
            e.printStackTrace();
        }

        for (Player player : eligeblePlayers) {
            try {
                this.activateForPlayer(context, player);
            } catch (Exception e) {
                Bukkit.getLogger().info("Failed to activate for player " + player + " in " + this.getClass().getSimpleName() + " with context " + context);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the online players anew on each call, so the list reflects the moment it is requested.
     */
    protected List<Player> getEligeblePlayers() {
        Collection<Player> onlinePlayers = Bukkit.getServer().getOnlinePlayers();
        return onlinePlayers.stream().filter(this::isPlayerEligebleForEvent).toList();
    }

    private boolean isPlayerEligebleForEvent(Player player) {
        return player.getGameMode() == GameMode.SURVIVAL || player.getGameMode() == GameMode.ADVENTURE;
    }

    // Common tick and metadata defaults.

    @Override
    public void onTick() {}

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String toString() {
        return Event.class.getSimpleName() + " " + this.getId();
    }
}
