/*
 * Makes nearby living entities glow for a player while that player's timer runs, and keeps the
 * glow in step with who is in range. activateForPlayer starts the timer and does a first scan.
 * onTick releases players the timer reports as ending, advances the timer, then rescans each
 * player still active. A quit releases the player and cancels their timer. Two maps are shared by
 * these paths: the entity ids each player currently lights up, and a per-entity count of how many
 * players light it, so an entity's glow is removed only when the last player releases it.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecifics;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(name = "Play like Quillon")
@EditionSpecifics({
        @EditionSpecific(edition = Edition.DIMA_FEINBERG, differentName = "Play like Quillon", exclusive = true),
        @EditionSpecific(edition = Edition.OHNE, differentName = "Play like Quillon", exclusive = true)
})
public class PlayLikeMooda extends AbstractEvent<PlayLikeMooda.Configuration> implements EventTimerDisplay {
    private final EventTimer timer = new EventTimer();
    // Player id to the entity ids that player has made glow, the player's own id included;
    // cleanupPlayer removes the entry and releases each id in it.
    private final Map<UUID, Set<UUID>> entitiesByPlayer = new HashMap<>();
    // Number of players' sets that hold each entity id; an entry exists only while its count is at
    // least 1, and removeGlowing drops it instead of letting it reach 0.
    private final Map<UUID, Integer> glowingRefCount = new HashMap<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // Seconds to game ticks at 20 per second, e.g. 30 s gives 600 ticks.
        int durationInTicks = getConfig().getDurationInSeconds() * 20;
        timer.add(player, durationInTicks);
        // Releasing any glow left from an earlier activation keeps the counts right; otherwise the
        // ids in the old set would stay counted once the set is replaced below.
        cleanupPlayer(player);
        entitiesByPlayer.put(player.getUniqueId(), new HashSet<>());
        updateEntitiesInRange(player);
    }

    @Override
    public void onTick() {
        // Ending players are released before timer.onTick advances the timer, and the loop below
        // skips inactive players, so a player's glow is cleared before scanning stops for them.
        for (Player player : timer.getEnding()) {
            cleanupPlayer(player);
        }
        timer.onTick();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!timer.isActive(player)) continue;
            updateEntitiesInRange(player);
        }
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (timer.isActive(player)) {
            cleanupPlayer(player);
            timer.cancel(player);
        }
    }

    private void cleanupPlayer(Player player) {
        Set<UUID> applied = entitiesByPlayer.remove(player.getUniqueId());
        if (applied == null) return;
        for (UUID uuid : applied) {
            removeGlowing(uuid);
        }
    }

    // Compares the entities in range now with the last scan: new ids gain glowing and a count, ids
    // that left lose one count, and ids in both are left as they are, so the effect is not
    // refreshed while an entity stays in range. For example, previous {A,B} and now {B,C}: C is
    // added, A is released and B is untouched.
    private void updateEntitiesInRange(Player player) {
        int radiusInBlocks = getConfig().getRadiusInBlocks();
        int durationInTicks = getConfig().getDurationInSeconds() * 20;
        PotionEffect glowing = new PotionEffect(PotionEffectType.GLOWING, durationInTicks, 0, false, false, false);
        UUID playerUuid = player.getUniqueId();
        Set<UUID> previous = entitiesByPlayer.get(playerUuid);
        if (previous == null) {
            previous = new HashSet<>();
            entitiesByPlayer.put(playerUuid, previous);
        }
        Set<UUID> current = new HashSet<>();
        // The player is always put in the current set, so it glows too and its id is counted like
        // any other entity.
        addIfLiving(current, previous, player, glowing);
        // getNearbyEntities leaves out the player itself, which is why the player is added
        // separately above.
        for (Entity entity : player.getNearbyEntities(radiusInBlocks, radiusInBlocks, radiusInBlocks)) {
            if (!(entity instanceof LivingEntity living) || living.isDead()) continue;
            addIfLiving(current, previous, living, glowing);
        }
        for (UUID uuid : previous) {
            if (!current.contains(uuid)) {
                removeGlowing(uuid);
            }
        }
        // Replacing the set rather than merging into it is what lets the next scan see which ids
        // left.
        entitiesByPlayer.put(playerUuid, current);
    }

    private void addIfLiving(Set<UUID> current, Set<UUID> previous, LivingEntity living, PotionEffect glowing) {
        UUID uuid = living.getUniqueId();
        current.add(uuid);
        // An id already in the previous set was counted in an earlier scan; counting it again
        // would keep its glow after it leaves.
        if (previous.contains(uuid)) return;
        glowingRefCount.merge(uuid, 1, Integer::sum);
        living.addPotionEffect(glowing);
    }

    private void removeGlowing(UUID uuid) {
        // Ids with no count, whether never added or already released, are ignored, so releasing
        // twice changes nothing.
        Integer count = glowingRefCount.get(uuid);
        if (count == null) return;
        if (count > 1) {
            glowingRefCount.put(uuid, count - 1);
            return;
        }
        glowingRefCount.remove(uuid);
        // The entity is looked up by id, so one that can no longer be found just has its count
        // dropped.
        Entity entity = Bukkit.getEntity(uuid);
        if (entity instanceof LivingEntity living) {
            living.removePotionEffect(PotionEffectType.GLOWING);
        }
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int radiusInBlocks;
        private int durationInSeconds;
    }
}
