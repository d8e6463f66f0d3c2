/*
 * While a per-player timer runs, each tick clears a three-wide, three-high wall of blocks on any
 * horizontal side the player is pressing against. The EventTimer is filled in activateForPlayer,
 * walked and then counted down in onTick, and exposed to the display.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Bulldozer")
public class Bulldozer extends AbstractEvent<Bulldozer.Configuration> implements EventTimerDisplay {

    /**
     * Holds the players who are bulldozing and their remaining ticks, and is also returned as the
     * display timer.
     */
    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        int durationInTicks = durationInSeconds * 20;
        timer.add(player, durationInTicks);
    }

    @Override
    public void onTick() {
        // Blocks are cleared before the timer is counted down, so a player in their last active
        // tick still bulldozes once.
        timer.getActive().forEach(this::onTick);
        timer.onTick();
    }

    /**
     * All four horizontal sides are tried independently, so a player standing in a corner clears
     * two walls in one tick.
     */
    private void onTick(Player player) {
        Block source = player.getLocation().getBlock();
        tryBulldozeDirection(player, source, BlockFace.NORTH);
        tryBulldozeDirection(player, source, BlockFace.EAST);
        tryBulldozeDirection(player, source, BlockFace.SOUTH);
        tryBulldozeDirection(player, source, BlockFace.WEST);
    }

    private boolean tryBulldozeDirection(Player player, Block source, BlockFace direction) {
        Block target = source.getRelative(direction);
        // Exactly one of these is true for a horizontal face. It tells which axis runs forward, so
        // the wall can be widened along the other axis.
        boolean xChange = target.getX() != source.getX();
        boolean zChange = target.getZ() != source.getZ();
        // The player's box is grown by 0.01 so that standing flush against a block counts as
        // touching it. Without contact nothing is cleared.
        if (!player.getBoundingBox().expand(0.01).overlaps(target.getBoundingBox())) {
            return false;
        }
        // Clear a three wide, three high wall in front of the player
        Block blockLeft = target.getRelative(xChange ? 0 : -1, 0, zChange ? 0 : -1);
        // For NORTH the target is one block in the minus z direction and zChange is true, so the
        // side blocks sit at x minus 1 and x plus 1 of the target.
        Block blockRight = target.getRelative(xChange ? 0 : +1, 0, zChange ? 0 : +1);
        bulldozeBlock(blockLeft);
        bulldozeBlock(blockLeft.getRelative(BlockFace.UP));
        bulldozeBlock(blockLeft.getRelative(BlockFace.UP, 2));
        bulldozeBlock(blockRight);
        bulldozeBlock(blockRight.getRelative(BlockFace.UP));
        bulldozeBlock(blockRight.getRelative(BlockFace.UP, 2));
        bulldozeBlock(target);
        bulldozeBlock(target.getRelative(BlockFace.UP));
        bulldozeBlock(target.getRelative(BlockFace.UP, 2));
        return true;
    }

    /**
     * Bedrock, end portal frames and empty blocks are left alone. Everything else is broken as if
     * mined, with its normal drops.
     */
    private boolean bulldozeBlock(Block block) {
        if (block.getType() == Material.BEDROCK) {
            return false;
        }
        if (block.getType() == Material.END_PORTAL_FRAME) {
            return false;
        }
        if (block.isEmpty()) {
            return false;
        }
        block.breakNaturally();
        return true;
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        /**
         * A duration in seconds, which activateForPlayer multiplies by 20 to get ticks.
         */
        private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

}
