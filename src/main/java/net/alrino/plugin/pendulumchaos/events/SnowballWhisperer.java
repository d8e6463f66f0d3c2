package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Snowballnado")
public class SnowballWhisperer extends AbstractEvent<SnowballWhisperer.Configuration> implements EventTimerDisplay {

  @Getter
  public static class Configuration extends StandardEventConfiguration {
    private double durationInSeconds;
    private double damage;
  }

  private final EventTimer timer = new EventTimer();

  /**
   * Angle in radians, advanced by 0.1 per tick, so the spawn point circles once about every 63
   * ticks.
   */
  private double direction = 0;

  private final Map<Player, List<Snowball>> playerSnowballs = new HashMap<>();

  @Override
  protected void activateForPlayer(EventContext context, Player player) {

    double seconds = getConfig().getDurationInSeconds();
    // Seconds are converted to ticks and truncated, e.g. 2.5 s becomes 50 ticks.
    timer.add(player, (int) (seconds * 20));
  }

  private List<Snowball> getPlayerSnowball(Player player) {
    List<Snowball> snowballs = playerSnowballs.get(player);

    if (snowballs == null) {
      snowballs = new ArrayList<>();
      playerSnowballs.put(player, snowballs);
    }

    return snowballs;
  }

  @Override
  public void onTick() {
    direction += 0.1;

    // New snowballs are spawned only for players whose timer is still running.
    timer.getActive().forEach(this::addSnowballOnPlayer);

    // Existing snowballs of every online player keep being steered, even after that player's timer
    // has ended.
    Bukkit.getServer().getOnlinePlayers().forEach(this::onTick);
    // Advanced last, so players still active this tick get their snowball first.
    timer.onTick();
  }

  /**
   * Spawns one new snowball above the player, offset by the current direction.
   *
   * @param player the player for witch we create the snowball
   */
  private void addSnowballOnPlayer(Player player) {
    // Spawn point sits on a circle of radius 0.5, 3 blocks above the player.
    double x = Math.sin(direction) * 0.5;
    double z = Math.cos(direction) * 0.5;
    Location spawnLocation = player.getLocation().add(x, 3, z);
    Snowball snowball = spawnLocation.getWorld().spawn(spawnLocation, Snowball.class);
    // The shooter lets the damage handler trace a hit back to the player.
    snowball.setShooter(player);
    getPlayerSnowball(player).add(snowball);
  }

  /**
   * called for each player; drops invalid snowballs and updates the remaining ones via
   * {@link #onTick(Player, Snowball)}.
   *
   * @param player the player that is checked
   */
  private void onTick(Player player) {
    Iterator<Snowball> iterator = getPlayerSnowball(player).iterator();
    while (iterator.hasNext()) {
      Snowball snowball = iterator.next();
      if (snowball.isValid() && player.isValid()) {
        onTick(player, snowball);
      } else {
        iterator.remove();
      }
    }
  }

  /**
   * Actual logic for update the snowballs every tick.
   *
   * @param player    the owner of the snowball
   * @param snowball  the snowball to update
   */
  private void onTick(Player player, Snowball snowball) {
    // Spiral logic for the snowballs to keep them rotating around the player.
    Location snowballLocation = snowball.getLocation();
    Location playerLocation = player.getLocation();
    Vector toPlayer = playerLocation.toVector().subtract(snowballLocation.toVector());
    // Turning the vector toward the player by 90° around Y gives a sideways, tangent direction,
    // which makes the snowball circle the player.
    Vector rotated = toPlayer.clone().rotateAroundY(Math.toRadians(90));
    rotated.setY(0.01);

    double speed = 0.5;
    // After normalizing, every snowball moves at 0.5 blocks per tick.
    rotated.normalize().multiply(speed);

    snowball.setVelocity(rotated);
  }

  @EventHandler
  public void onEntityDamage(EntityDamageByEntityEvent event) {
    // only non-player targets get the configured damage
    if (event.getEntity() instanceof Player) {
      return;
    }

    if (!(event.getDamager() instanceof Snowball)) {
      return;
    }

    // Only snowballs caused by a player whose timer is active get the configured damage.
    if (!(event.getDamageSource().getCausingEntity() instanceof Player thrower)) {
      return;
    }

    if (!timer.isActive(thrower)) {
      return;
    }

    event.setDamage(getConfig().getDamage());
  }

  @Override
  public TickTimerForPlayer getDisplayTimer() {
    return timer;
  }
}
