/*
 * Seats each affected player in a freshly spawned birch boat and, every tick while their timer
 * runs, steers that boat toward a hover height and along the player's facing direction. Activation
 * registers the player with the timer and records the boat in a player-to-boat map. The tick
 * handler advances the timer, then adjusts each active player's boat from that map.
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

import org.bukkit.FluidCollisionMode;
import org.bukkit.entity.Boat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Hovercraft")
public class Hovercraft extends AbstractEvent<Hovercraft.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();
    private final Map<Player, Boat> hovercrafts = new HashMap<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        int durationInTicks = durationInSeconds * 20;
        timer.add(player, durationInTicks);

        Boat boat = (Boat) player.getWorld().spawnEntity(player.getEyeLocation(), EntityType.BIRCH_BOAT);
        boat.addPassenger(player);
        hovercrafts.put(player, boat);
    }

    @Override
    public void onTick() {
        timer.onTick();
        timer.getActive().forEach(this::onTick);
    }

    private void onTick(Player player) {
        Boat boat = hovercrafts.get(player);
        // A destroyed or missing boat gets no push, and its map entry is dropped so later ticks
        // stop here at once.
        if (boat == null || !boat.isValid()) {
            hovercrafts.remove(player);
            return;
        }

        // Both pushes are added to the boat's current velocity, so they build up across ticks
        // rather than replacing it.
        Vector vector = boat.getVelocity();
        vector.add(calculateEffectiveUpwardsVector(boat, player));
        vector.add(calculateEffectiveForwardsVector(boat, player));
        boat.setVelocity(vector);
    }

    private Vector calculateEffectiveUpwardsVector(Boat boat, Player player) {
        double blocksAboveGround = getConfig().getBlocksAboveGround();

        // Casts straight down for at most the target height, and fluids count as floor, so water
        // holds the boat up like ground.
        RayTraceResult floorDetector = boat.getWorld().rayTraceBlocks(boat.getLocation(), new Vector(0, -1, 0), blocksAboveGround, FluidCollisionMode.ALWAYS);
        if (floorDetector != null) {
            blocksAboveGround = boat.getLocation().toVector().distance(floorDetector.getHitPosition());
        } else {
            blocksAboveGround *= 2;
        }

        // With a target of 4 and floor 1 away, the ratio is 0.25 and the lift is 0.75 of
        // upwardsVelocity; at exactly 4 the lift is 0; with no floor found the height was doubled
        // to 8, so the ratio is 2 and the lift becomes minus upwardsVelocity, pulling the boat
        // down.
        double heightRatio = 1.0 / getConfig().getBlocksAboveGround() * blocksAboveGround;
        double upwardsSpeed = getConfig().getUpwardsVelocity() * (1 - heightRatio);

        return new Vector(0, upwardsSpeed, 0);
    }

    private Vector calculateEffectiveForwardsVector(Boat boat, Player player) {
        if (!boat.getPassengers().contains(player)) {
            return new Vector(0, 0, 0);
        }

        // Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0); the result is already unit length
        // before it is scaled to forwardsVelocity.
        double yaw = Math.toRadians(player.getYaw());
        double x = -Math.sin(yaw);
        double z = Math.cos(yaw);

        return new Vector(x, 0, z).normalize().multiply(getConfig().getForwardsVelocity());
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private double forwardsVelocity;
        private double upwardsVelocity;
        private double blocksAboveGround;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }
}
