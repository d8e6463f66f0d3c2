/*
 * Lifts each activated player high into the sky, pastes an arena schematic around them and sets a
 * baby zombie riding a chicken on them. Killing that zombie sends the player back to where they
 * stood, after a configured delay. Two maps hold the per-player state: the saved original
 * location, and a two-way player-to-zombie map whose inverse lets the death listener find the
 * player from the zombie. While the zombie is alive and valid, that player's block breaking, block
 * placing and interactions are cancelled. A player death drops both entries without a teleport
 * back.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.sk89q.worldedit.WorldEditException;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import net.alrino.plugin.pendulumchaos.events.utlity.WorldEdit;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Chicken jockey")
public class ChickenJockey extends AbstractEvent<ChickenJockey.Configuration> {

    private static final int SKY_OFFSET_BLOCKS = 150;
    private static final int MAX_HEIGHT_MARGIN_BLOCKS = 32;
    private static final int MINIMUM_ARENA_DISTANCE_BLOCKS = 10;

    private final Map<Player, Location> oldPlayerlocation = new HashMap<>();
    /**
     * Bidirectional, so each player has at most one zombie and each zombie one player, and lookups
     * work both ways.
     */
    private BiMap<Player, Zombie> activeChickenJockeyZombies = HashBiMap.create();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        oldPlayerlocation.put(player, player.getLocation());
        player.teleport(getArenaSpawnLocation(player));
        // Clears fall distance built up before the teleport so it does not count toward damage on
        // landing.
        player.setFallDistance(0);
        EventUtilities.phaseAwayFromPlayer(player, MINIMUM_ARENA_DISTANCE_BLOCKS);
        startChickenJockey(player);
    }

    private static Location getArenaSpawnLocation(Player player) {
        Location base = player.getLocation();
        World world = base.getWorld();
        int maxArenaY = world.getMaxHeight() - MAX_HEIGHT_MARGIN_BLOCKS;
        // Aims 150 blocks above the player but caps at 32 below the world's maximum height: at y
        // 64 with a max height of 320 the result is min(214, 288) = 214, and at y 200 it is
        // min(350, 288) = 288.
        double y = Math.min(base.getY() + SKY_OFFSET_BLOCKS, maxArenaY);
        return new Location(world, base.getX(), y, base.getZ(), base.getYaw(), base.getPitch());
    }

    private void startChickenJockey(Player player) {
        getBackground().getAudioManager().playAudio(AudioFile.CHICKENJOCKEY);
        try {
            Path path = Path.of("schematics/chickenjockey.schem");
            WorldEdit.buildSchematicInWorld(path, player.getLocation());
        } catch (IOException | WorldEditException e) {
            // A missing or unreadable schematic aborts activation before any mob spawns, rethrown
            // as the plugin's exception with the cause kept.
            throw new PendulumChaosException("Failed to generate blocks", e);
        }

        player.setFallDistance(0);
        Block floorBlock = player.getLocation().getBlock();
        // Centres the player on the block they stand in; the mobs spawn at the centre of the block
        // four blocks south of it.
        player.teleport(floorBlock.getLocation().add(0.5, 0, 0.5));
        Location jockeySpawn = floorBlock.getRelative(BlockFace.SOUTH, 4).getLocation().add(0.5, 0, 0.5);
        Chicken chicken = player.getWorld().spawn(jockeySpawn, Chicken.class);
        Zombie zombie = player.getWorld().spawn(jockeySpawn, Zombie.class);
        zombie.getAttribute(Attribute.MAX_HEALTH).setBaseValue(20);
        activeChickenJockeyZombies.put(player, zombie);
        zombie.setBaby();
        zombie.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));
        // The zombie rides the chicken, and both target the player so the pair attacks straight
        // away.
        chicken.addPassenger(zombie);
        chicken.setTarget(player);
        zombie.setTarget(player);

    }

    @EventHandler
    public void onBreakBlock(BlockBreakEvent event) {
        if (isChickenJockeyEventActive(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    public boolean isChickenJockeyEventActive(Player player) {
        // Checking a dead player also drops their entries, so the guards stop and no teleport back
        // is scheduled for them.
        if (player.isDead()) {
            activeChickenJockeyZombies.remove(player);
            oldPlayerlocation.remove(player);
            return false;
        }
        Zombie zombie = activeChickenJockeyZombies.get(player);
        if (zombie == null) {
            return false;
        } else {
            // A zombie removed from the world without dying fails isValid, so the guards lift then
            // as well; this check schedules no teleport back.
            if (!zombie.isDead() && zombie.isValid()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @EventHandler
    public void onZombieDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (activeChickenJockeyZombies.containsValue(entity)) {
            Player player = activeChickenJockeyZombies.inverse().get(entity);
            activeChickenJockeyZombies.inverse().remove(entity);
            // The saved location is removed now and held by the lambda, so the delayed teleport
            // uses this value even if the map changes meanwhile.
            Location teleportBackLocation = player == null ? null : oldPlayerlocation.remove(player);
            if (player == null) {
                return;
            }
            player.sendMessage("You won! Teleporting back...");
            // Seconds to ticks: a 5-second delay waits 100 ticks.
            int teleportBackDelayInTicks = this.getConfig().getTeleportBackDelayInSeconds() * 20;
            this.runLater(teleportBackDelayInTicks, () -> {
                if (teleportBackLocation != null) {
                    player.teleport(teleportBackLocation);
                }
            });
        }
    }

    @EventHandler
    public void onPlaceBlock(BlockPlaceEvent event) {
        if (isChickenJockeyEventActive(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onFenceOpen(PlayerInteractEvent event) {
        if (isChickenJockeyEventActive(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        activeChickenJockeyZombies.remove(event.getPlayer());
        oldPlayerlocation.remove(event.getPlayer());
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int teleportBackDelayInSeconds;
    }


}
