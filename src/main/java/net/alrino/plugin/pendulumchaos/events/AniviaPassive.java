/*
 * Gives each activated player a timed status and an egg marked with a lore line and a
 * persistent-data flag. While the status is active, the first egg that player throws and lands on
 * a block or an entity sets a respawn point near the impact. If damage would then be fatal, it is
 * cancelled, and the player is teleported there, healed to max health, and the status is ended.
 * The timer and the spawnPoints map are kept in step: a point is dropped when it is used, when the
 * timer reports the player as ending, or when the player quits.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventBackground;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

@PendulumEvent(name = "Respawn egg")
@EditionSpecific(edition = Edition.OHNE, differentName = "Anivia Passive")
public class AniviaPassive extends AbstractEvent<AniviaPassive.Configuration> implements EventTimerDisplay {

    private static final String EGG_LORE_TEXT = "Anivia Egg";
    private static final Component EGG_LORE = Component.text(EGG_LORE_TEXT);


    /** Keep track of players with this status, also their Timer */
    private final EventTimer timer = new EventTimer();


    /** Keep track of where the players have thrown their egg */
    private final Map<Player, Location> spawnPoints = new HashMap<>();


    /**
     * Stays null until eventInit runs, and giveEgg does nothing while it is null.
     */
    private NamespacedKey eggMarkerKey;




    @Override
    public void eventInit(EventBackground background, PluginConfiguration pluginConfiguration) {
        super.eventInit(background, pluginConfiguration);
        // Namespaced by the plugin; giveEgg stores a BYTE value of 1 under this key on every egg
        // it hands out.
        eggMarkerKey = new NamespacedKey(background.getPlugin(), "anivia_passive_egg");
    }


    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        var durationInSeconds = getConfig().getDurationInSeconds();
        // Seconds are converted to ticks at 20 per second. The timer is started before the egg is
        // given, so the status applies even if no egg can be created.
        timer.add(player, durationInSeconds * 20);

        // Give the player an egg
        giveEgg(player);
    }


    private void giveEgg(final Player player) {
        if (eggMarkerKey == null) {
            return;
        }

        final var egg = new ItemStack(Material.EGG, 1);
        final var meta = egg.getItemMeta();
        // Sets the lore to this single line, replacing any existing lore.
        meta.lore(List.of(EGG_LORE));
        meta.getPersistentDataContainer().set(eggMarkerKey, PersistentDataType.BYTE, (byte) 1);
        egg.setItemMeta(meta);
        // addItem returns the stacks that did not fit, and these are dropped at the player's feet
        // so the egg is not lost when the inventory is full.
        var leftover = player.getInventory().addItem(egg);
        for (var item : leftover.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), item);
        }
    }



    
    /* Listen for hit on block or entity */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)

    public void onProjectileHit(ProjectileHitEvent event) {
        // The event fires for every projectile, so only Egg entities thrown by a Player continue;
        // the egg's marker is not examined here.
        if (!(event.getEntity() instanceof Egg egg)) {
            return;
        }

        var shooter = egg.getShooter();
        if (!(shooter instanceof Player player)) {
            return;
        }

        // Player did not get this effect or already has a spawnpoint
        if (!timer.isActive(player)) {
            return;
        }
        // Only the first qualifying impact counts; later eggs are ignored until the point is used
        // or cleared.
        if (spawnPoints.containsKey(player)) {
            return;
        }

        if (event.getHitBlock() == null && event.getHitEntity() == null) {
            return;
        }

        // Both hit values were checked above, so the block or entity branch of
        // spawnPointFromImpact always applies here.
        final var location = spawnPointFromImpact(event);
        spawnPoints.put(player, location);
        player.sendMessage(Component.text("Respawn point set."));
    }

    /**
     * A block hit starts from the neighbour on the struck face, or the block above if the face is
     * unknown. An entity hit starts from the block above the entity's feet. Both then search
     * upward for room to stand, and the projectile's own location is used only when neither was
     * hit.
     */
    private static Location spawnPointFromImpact(final ProjectileHitEvent event) {
        Block hit = event.getHitBlock();
        if (hit != null) {
            BlockFace face = event.getHitBlockFace();
            final var base = face != null ? hit.getRelative(face) : hit.getRelative(BlockFace.UP);
            return findSafeSpawnPoint(base);
        }

        Entity hitEntity = event.getHitEntity();
        if (hitEntity != null) {
            return findSafeSpawnPoint(hitEntity.getLocation().getBlock().getRelative(BlockFace.UP));
        }

        return event.getEntity().getLocation();
    }

    /**
     * Looks for two passable blocks stacked on each other, starting at base and moving up to five
     * blocks higher. For example, with base at y=64 it tests 64/65, then 65/66, and so on up to
     * 69/70. It returns the block centre raised by 0.1 and, if no pair fits, falls back to the
     * base centre even if that space is blocked.
     */
    private static Location findSafeSpawnPoint(final Block base) {
        // Try several Y offsets to find a non-colliding space
        for (int i = 0; i < 6; i++) {
            final var bottom = base.getRelative(BlockFace.UP, i);
            final var top = bottom.getRelative(BlockFace.UP);
            if (bottom.isPassable() && top.isPassable()) {
                return bottom.getLocation().add(0.5, 0.1, 0.5);
            }
        }
        // Fallback: base block center, slightly raised
        return base.getLocation().add(0.5, 0.1, 0.5);
    }


    /* Listen for Fatal Damage, heal and teleport the player. */
    @EventHandler(priority = EventPriority.HIGHEST)

    public void onFatalDamage(EntityDamageEvent event) {
        // The handler does not set ignoreCancelled, so cancellation is checked by hand. HIGHEST
        // priority runs after most other handlers have adjusted or cancelled the event.
        if (event.isCancelled()) {
            return;
        }

        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (!timer.isActive(player)) {
            return;
        }

        final var spawnPoint = spawnPoints.get(player);
        if (spawnPoint == null) {
            return;
        }

        // Uses damage after modifiers, and equal counts as fatal: at 6.0 health, 6.0 damage
        // triggers the revive while 5.9 returns here.
        if (event.getFinalDamage() < player.getHealth()) {
            return;
        }

        // Cancel fatal damage and teleport + heal
        event.setCancelled(true);

        // Removed first so the point is single-use even if a later step fails.
        spawnPoints.remove(player);

        // Reset fall distance and fire
        player.setFallDistance(0f);
        // Clearing fall distance and fire ticks stops damage that is already building up from
        // carrying over to the destination.
        player.setFireTicks(0);
        player.teleport(spawnPoint);
        player.sendMessage(Component.text("Used up Anivia Passive."));

        // If the attribute is missing, health is left unchanged, though the damage has still been
        // cancelled.
        var maxHealth = player.getAttribute(Attribute.MAX_HEALTH);
        if (maxHealth != null) {
            player.setHealth(maxHealth.getValue());
        }

        // Ends the status, so each activation gives at most one revive.
        timer.cancel(player);
    }




    @Override
    public void onTick() {
        // Clear spawnpoint once expired
        for (var player : timer.getEnding()) {
            spawnPoints.remove(player);
        }
        timer.onTick();
    }


    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        var player = event.getPlayer();
        // The timer is cancelled only if the player is still active, while the spawn point is
        // removed in every case.
        if (timer.isActive(player)) {
            timer.cancel(player);
        }
        spawnPoints.remove(player);
    }




    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
    }



    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }



}
