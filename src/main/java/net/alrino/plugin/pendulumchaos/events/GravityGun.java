/*
 * Gives players a timed gravity gun item that grabs the entity or block it points at. Each tick,
 * the held target is pulled toward a point in front of the player, and the next click throws it
 * forward. Activation starts the per-player timer and drops the item. The right-click handlers
 * switch between grab and release, with a short cooldown between switches. The tick loop steers
 * held targets for active players before it advances both timers. A grabbed block becomes a
 * falling block, and a block-change handler spawns a new one whenever it would land, so it stays
 * airborne while held.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.EventVectorUtilities;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.items.CustomItem;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

@PendulumEvent(
        name = "Gravity gun"
)
public class GravityGun extends AbstractEvent<GravityGun.Configuration> implements EventTimerDisplay {

    /**
     * Remaining event time for each player. An item only counts as a gravity gun while this timer
     * is active for the player holding it.
     */
    private final EventTimer eventTimer = new EventTimer();

    /**
     * Per-player click cooldown of 10 ticks, set in teleClick. While it is active, both interact
     * handlers ignore the player, so grab and release can switch at most once every half second.
     */
    private final EventTimer clickCooldownTimer = new EventTimer();

    /**
     * A player holds at most one entity and an entity belongs to at most one player; a grab takes
     * the entity from any player already holding it.
     */
    private final BiMap<Player, Entity> grabs = HashBiMap.create();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {

        // The duration goes to the timer as ticks at 20 per second, so 15 seconds become 300. Any
        // earlier grab is cleared, so a player who is activated again starts with nothing held.
        int durationInSeconds = getConfig().getDurationInSeconds();
        int durationInTicks = durationInSeconds * 20;

        eventTimer.add(player, durationInTicks);
        grabs.remove(player);
        // The gun is dropped at eye level rather than put into the inventory, so the player has to
        // pick it up.
        ItemStack itemStack = CustomItem.GRAVITY_GUN.createItem(getBackground().getPlugin(), 1);
        player.getWorld().dropItemNaturally(player.getEyeLocation(), itemStack);

    }

    /**
     * Returns true only for a non-null stack that is recognised as the custom gun while the
     * holder's event timer is active. Outside the event, the same item is treated as an ordinary
     * item.
     */
    public boolean isGravityGun(Player player, ItemStack itemStack) {
        if(itemStack == null) {
            return false;
        }
        if(!eventTimer.isActive(player)) {
            return false;
        }
        return CustomItem.GRAVITY_GUN.isItem(getBackground().getPlugin(), itemStack);
    }

    public boolean isPlayerHoldingGravityGun(Player player) {
        PlayerInventory inventory = player.getInventory();
        return isGravityGun(player, inventory.getItemInMainHand());
    }

    @Override
    public void onTick() {

        // Held targets are steered before the timers advance, so a player whose timer ends on this
        // tick is still steered once while still listed as active.
        eventTimer.getActive().forEach(this::onTick);

        eventTimer.onTick();
        clickCooldownTimer.onTick();

    }

    public void onTick(Player player) {

        Entity grab = grabs.get(player);
        if(grab == null) {
            return;
        }

        // A grab is kept when the player switches away from the gun. It is simply not steered
        // until the gun is back in the main hand.
        if(!isPlayerHoldingGravityGun(player)) {
            return;
        }

        // The target point lies proximity blocks along the view direction from the eyes: with
        // proximity 3, it is 3 blocks in front of the face.
        Vector proximityVector = EventVectorUtilities.fromEntityFacing(player).multiply(getConfig().getProximity());
        Location target = player.getEyeLocation().add(proximityVector);
        Vector offset = target.clone().subtract(grab.getLocation()).toVector();
        double distance = offset.length();
        // The speed is a quarter of the remaining distance, capped at grabSpeed. With grabSpeed
        // 1.5, a target 8 blocks away moves at 1.5 and one 2 blocks away moves at 0.5, so it slows
        // down as it reaches the point.
        double speed = Math.min(distance * 0.25, getConfig().getGrabSpeed());
        Vector velocity = offset.clone().normalize().multiply(speed);
        grab.setVelocity(velocity);

    }

    @EventHandler
    public void onPlayerInteractEntityEvent(PlayerInteractAtEntityEvent event) {

        Player player = event.getPlayer();
        if(!eventTimer.isActive(player)) {
            return;
        }
        if(clickCooldownTimer.isActive(player)) {
            return;
        }
        if(!isPlayerHoldingGravityGun(player)) {
            return;
        }
        // Cancelling stops the clicked entity's own right-click interaction from running as well.
        event.setCancelled(true);
        teleClick(player);

    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent event) {

        Player player = event.getPlayer();
        if(!eventTimer.isActive(player)) {
            return;
        }
        if(clickCooldownTimer.isActive(player)) {
            return;
        }
        if(!isPlayerHoldingGravityGun(player)) {
            return;
        }
        // Only right clicks switch between grab and release; left clicks pass through untouched.
        if(!event.getAction().isRightClick()) {
            return;
        }
        // Cancelling stops the click from also using the held item or the clicked block.
        event.setCancelled(true);
        teleClick(player);

    }

    /**
     * With nothing held it tries to grab; otherwise it releases the current target. The cooldown
     * is set before either branch, so a grab that hits nothing still costs 10 ticks.
     */
    private void teleClick(Player player) {
        clickCooldownTimer.add(player, 10);
        Entity grab = grabs.get(player);
        if(grab == null) {
            interactGrab(player);
        } else {
            grabs.remove(player);
            interactRelease(player, grab);
        }
    }

    private void interactRelease(Player player, Entity grab) {
        // Whatever motion the target had is replaced by releaseSpeed along the view direction.
        Vector velocity = EventVectorUtilities.fromEntityFacing(player).multiply(getConfig().getReleaseSpeed());
        grab.setVelocity(velocity);
    }

    private void interactGrab(Player player) {

        Location rayStart = player.getEyeLocation();
        Vector rayDirection = EventVectorUtilities.fromEntityFacing(player);
        // Traces up to range blocks and ignores fluids. Passable blocks such as grass still stop
        // the ray. Entities are hit with a ray size of 0.2, and players are filtered out, which
        // also keeps the ray from hitting the shooter.
        RayTraceResult result = player.getWorld().rayTrace(rayStart, rayDirection, getConfig().getRange(), FluidCollisionMode.NEVER, false, 0.2, this::isGrabbable);

        if(result == null) {
            return;
        }

        Entity grab = getEntityFromRayTraceResult(result);
        // forcePut is needed because a plain BiMap put throws when the entity is already mapped to
        // another player.
        grabs.forcePut(player, grab);

    }

    private boolean isGrabbable(Entity entity) {

        if(entity instanceof Player) {
            return false;
        }

        return true;

    }

    private Entity getEntityFromRayTraceResult(RayTraceResult result) {

        Entity hitEntity = result.getHitEntity();
        if(hitEntity != null) {
            return hitEntity;
        }

        Block hitBlock = result.getHitBlock();
        if(hitBlock != null) {
            // The falling block is centred on the block's footprint, so a block at (10, 64, -3)
            // spawns at (10.5, 64, -2.5). The block data is copied before the block is cleared, so
            // its state carries over to the entity.
            Location blockCenter = hitBlock.getLocation().add(0.5, 0, 0.5);
            BlockData blockData = hitBlock.getBlockData();
            hitBlock.setType(Material.AIR);
            return hitBlock.getWorld().spawn(blockCenter, FallingBlock.class, (e) -> e.setBlockData(blockData));
        }

        return null;
    }

    @EventHandler
    public void onEntityChangeBlockEvent(EntityChangeBlockEvent event) {

        Entity entity = event.getEntity();
        if(!(entity instanceof FallingBlock oldFalling)) {
            return;
        }

        // The inverse view finds the owner from the falling entity.
        Player player = grabs.inverse().get(entity);
        if(!grabs.values().contains(entity)) {
            return;
        }

        // A grabbed falling block must not land; replace it with a fresh one that stays grabbed
        FallingBlock newFalling = entity.getWorld().spawn(entity.getLocation().add(0, 0.05, 0), FallingBlock.class, (e) -> e.setBlockData(oldFalling.getBlockData()));
        // put replaces the owner's value, so the old falling block drops out of the map and the
        // new one is steered from the next tick on.
        grabs.put(player, newFalling);

        // Cancelling keeps the old falling block from turning back into a placed block.
        event.setCancelled(true);

    }

    @EventHandler
    public void onBlockPlaceEvent(BlockPlaceEvent event) {
        if(isPlayerHoldingGravityGun(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * range is the ray length in blocks, grabSpeed caps the per-tick pull, releaseSpeed sets the
     * throw velocity, and proximity is how many blocks ahead the held target floats.
     */
    public static class Configuration extends StandardEventConfiguration {
        @Getter
        private int durationInSeconds;
        @Getter
        private double range;
        @Getter
        private double grabSpeed;
        @Getter
        private double releaseSpeed;
        @Getter
        private double proximity;

    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // The display shares the event timer, so it counts down the gun's remaining time.
        return eventTimer;
    }
}
