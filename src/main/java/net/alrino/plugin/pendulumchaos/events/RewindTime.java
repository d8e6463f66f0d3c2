/*
 * Records a snapshot of each online player on every onTick call and, while a player's timer runs,
 * plays those snapshots back newest first, so the player and nearby mobs move back through time.
 * Players not under the effect get a snapshot appended and their history trimmed to the configured
 * length. Active players have their latest snapshot popped and reapplied. Block place and break
 * listeners write undo data into the latest snapshot, so playback also reverses those changes, and
 * a shared map from dead mobs to respawned ones lets older snapshots reach the new mob.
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

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Rewind time")
public class RewindTime extends AbstractEvent<RewindTime.Config> implements EventTimerDisplay {
    private final EventTimer timer = new EventTimer();
    /**
     * Per-player snapshots, oldest first; the last element is the newest, and both playback and
     * the block listeners use it.
     */
    private final Map<Player, List<TimeStateForPlayer>> history = new HashMap<>();
    /**
     * Maps a mob that was dead when a snapshot was reapplied to the mob spawned in its place.
     */
    private final Map<LivingEntity, LivingEntity> replacements = new HashMap<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int seconds = getConfig().getDurationInSeconds();
        timer.add(player, seconds * 20);
        replacements.clear();
    }

    @Override
    public void onTick() {
        int durationInTicks = getConfig().getDurationInSeconds() * 20;
        // History of players who left is dropped.
        history.keySet().retainAll(Bukkit.getOnlinePlayers());
        for (Player player : Bukkit.getOnlinePlayers()) {
            List<TimeStateForPlayer> playerHistory = history.computeIfAbsent(player, p -> new ArrayList<>());
            // An active player uses up one snapshot per call instead of recording one, so the
            // history replays as many steps as it holds; once it is empty the player is left where
            // they are until the timer ends.
            if (timer.isActive(player)) {
                if (!playerHistory.isEmpty()) {
                    playerHistory.removeLast().reapply();
                }
                continue;
            }
            // Trimming before the append lets the list hold at most durationInTicks + 1 entries,
            // e.g. 5 s gives 100 ticks and up to 101 snapshots.
            if (playerHistory.size() > durationInTicks) {
                playerHistory.removeFirst();
            }
            playerHistory.add(new TimeStateForPlayer(player));
        }
        // The timer advances after the loop, so a player still active at the start of this call
        // gets one more reapply in it.
        timer.onTick();
    }

    @Getter
    public static class Config extends StandardEventConfiguration {
        private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

    @EventHandler
    public void onBlockPlaceEvent(BlockPlaceEvent event) {
        List<TimeStateForPlayer> playerHistory = history.computeIfAbsent(event.getPlayer(), p -> new ArrayList<>());
        // With no snapshot yet there is nothing to attach the change to, so it goes unrecorded.
        if (playerHistory.isEmpty()) return;
        // Changes go into the newest snapshot, so playback reverts a block when it reaches the
        // snapshot taken just before the change.
        playerHistory.getLast().submit(event);
    }

    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent event) {
        List<TimeStateForPlayer> playerHistory = history.computeIfAbsent(event.getPlayer(), p -> new ArrayList<>());
        if (playerHistory.isEmpty()) return;
        playerHistory.getLast().submit(event);
    }

    @EventHandler
    public void onEntityDamageEvent(EntityDamageEvent event) {
        Entity victim = event.getEntity();
        if (!(victim instanceof Player player)) return;
        if (!timer.isActive(player)) return;
        event.setCancelled(true); // players take no damage while their time is being rewound
    }

    private class TimeStateForPlayer {
        private static final int CAPTURE_RADIUS = 10;
        private final Player player;
        private final Location location;
        private final double health;
        private final float fallDistance;
        private final Map<Block, Material> blockUndos = new HashMap<>();
        private final List<TimeStateForLivingEntity> livingEntities;

        public TimeStateForPlayer(Player player) {
            this.player = player;
            this.location = player.getLocation();
            // Stored health is at least 1, so reapplying a snapshot never sets a player to 0
            // health.
            this.health = Math.max(1d, player.getHealth());
            this.fallDistance = player.getFallDistance();
            // Only non-player living mobs within CAPTURE_RADIUS of the player at capture time are
            // recorded; players are rewound only through their own history.
            this.livingEntities = player.getWorld().getNearbyLivingEntities(location, CAPTURE_RADIUS).stream()
                    .filter(entity -> !(entity instanceof Player))
                    .filter(entity -> !entity.isDead())
                    .map(entity -> new TimeStateForLivingEntity(entity, player))
                    .toList();
        }

        public void submit(BlockBreakEvent event) {
            // The block's type before the break is stored, so reapply puts it back.
            blockUndos.put(event.getBlock(), event.getBlock().getType());
        }

        public void submit(BlockPlaceEvent event) {
            // A placement is undone by turning the block into AIR.
            blockUndos.put(event.getBlock(), Material.AIR);
        }

        public void reapply() {
            if (player.isDead()) {
                // Respawning comes first so the teleport and health changes below apply to the
                // respawned player.
                player.spigot().respawn();
            }
            player.teleport(location);
            player.setHealth(health);
            player.setFallDistance(fallDistance);
            for (TimeStateForLivingEntity timeStateForLivingEntity : livingEntities) {
                timeStateForLivingEntity.reapply();
            }
            for (Map.Entry<Block, Material> entry : blockUndos.entrySet()) {
                Block block = entry.getKey();
                Material material = entry.getValue();
                if (material == Material.AIR && !block.getType().isAir()) {
                    // Undoing a placement drops the placed block, if still there, as an item at the
                    // block's centre before it is cleared.
                    Location blockLocation = block.getLocation().add(0.5d, 0.5d, 0.5d);
                    block.getWorld().dropItemNaturally(blockLocation, new ItemStack(block.getType()));
                }
                block.setType(material);
            }
        }
    }

    private class TimeStateForLivingEntity {
        private LivingEntity livingEntity;
        private final Player player;
        private final EntityType entityType;
        private final Location location;
        private final double health;
        private final float fallDistance;

        public TimeStateForLivingEntity(LivingEntity livingEntity, Player player) {
            this.player = player;
            this.livingEntity = livingEntity;
            this.entityType = livingEntity.getType();
            this.location = livingEntity.getLocation();
            this.health = livingEntity.getHealth();
            this.fallDistance = livingEntity.getFallDistance();
        }

        public void reapply() {
            // A mob that died and was respawned during an earlier reapply is reached through the
            // map, so older snapshots move the new mob instead of spawning another.
            LivingEntity existingReplacement = replacements.get(livingEntity);
            if (existingReplacement != null) {
                livingEntity = existingReplacement;
            }
            if (livingEntity.isDead()) {
                // A fresh mob of the captured type appears at the captured location; only
                // location, health and fall distance are restored onto it.
                LivingEntity newLivingEntity = (LivingEntity) livingEntity.getWorld().spawnEntity(location, entityType);
                // Keyed by the dead entity just checked, which may itself already be a
                // replacement.
                replacements.put(livingEntity, newLivingEntity);
                livingEntity = newLivingEntity;
            }
            livingEntity.teleport(location);
            livingEntity.setHealth(health);
            livingEntity.setFallDistance(fallDistance);
        }
    }
}
