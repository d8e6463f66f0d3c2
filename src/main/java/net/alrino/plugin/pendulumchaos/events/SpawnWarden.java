/*
 * Spawns a warden aimed at each player and registers that player with a timer. Once the timer
 * reports the player as ending, all wardens spawned for them are removed. The per-player lists in
 * wardens are filled by activateForPlayer and emptied in onTick, which reads timer.getEnding()
 * before advancing the timer with timer.onTick(). The same timer is exposed for display through
 * getDisplayTimer.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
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

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Warden;

@PendulumEvent(name = "Warden Visit")
public class SpawnWarden extends AbstractEvent<SpawnWarden.Configuration> implements EventTimerDisplay {

  @Getter
  public static class Configuration extends StandardEventConfiguration {
    /**
     * The duration is in whole seconds and becomes ticks when it is passed to the timer.
     */
    private int durationInSeconds;
  }

  private final EventTimer timer = new EventTimer();

  /**
   * The wardens spawned for each player, all removed when that player's time ends.
   */
  private final Map<Player, List<Warden>> wardens = new HashMap<>();

  @Override
  protected void activateForPlayer(EventContext context, Player player) {
    Location playerLocation = player.getLocation();
    // The cast assumes spawnEntity returns a Warden for EntityType.WARDEN.
    Warden warden = (Warden) player.getWorld().spawnEntity(playerLocation, EntityType.WARDEN);
    warden.setAI(true);
    // Setting the target and making it aggressive sends the warden straight at the player.
    warden.setTarget(player);
    warden.setAggressive(true);
    // computeIfAbsent appends to the list, so a second activation before the time runs out adds a
    // second warden, and both are removed together.
    wardens.computeIfAbsent(player, p -> new ArrayList<>()).add(warden);
    // Example: 30 seconds becomes 600 ticks, using int multiplication.
    timer.add(player, getConfig().getDurationInSeconds() * 20);
  }

  @Override
  public void onTick() {
    for (Player player : timer.getEnding()) {
      // Removing the map entry gets rid of the whole list as well as each warden, so a later
      // activation starts a fresh list.
      wardens.remove(player).forEach(Warden::remove);
    }
    timer.onTick();
  }

  @Override
  public TickTimerForPlayer getDisplayTimer() {
    return timer;
  }
}
