package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.materials.MaterialCollections;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * This event places fire at the player's feet while they walk on solid ground.
 */
@PendulumEvent(name = "1G")
public class OneG extends AbstractEvent<OneG.Configuration> implements EventTimerDisplay {

    /**
     * One timer holds the remaining ticks for every affected player, so triggering the event again
     * adds to the same timer.
     */
    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        //  Set timer to the duration.
        //  This is multiplied by 20 to convert seconds to ticks
        int durationInSeconds = this.getConfig().getDurationInSeconds();
        // Seconds become ticks at 20 per second, e.g. 15 seconds gives 300 ticks.
        this.timer.add(player, durationInSeconds * 20);
    }

    @Override
    public void onTick() {
        //  Iterate over every player the event is running for
        for (Player player : this.timer.getActive()) {
            //  Get the location of the player's feet and the block they are standing on
            Block blockPlayersFeetIsAt = player.getLocation().getBlock();
            // Looking 0.05 below the feet makes a player standing exactly on a block's top read
            // that block rather than the space they stand in.
            Block blockPlayerIsStandingOn = player.getLocation().add(0, -0.05, 0).getBlock();

            //  Check if we can replace the block the player's feet are at with fire by checking if they are air or a natural block like flowers
            boolean canReplaceFeetBlock = blockPlayersFeetIsAt.getType().isAir() || MaterialCollections.naturalDecorations.contains(blockPlayersFeetIsAt.getType());

            //  If the fire can be placed
            //  and the player's feet are not on the exact same block they are on
            //  and the block the player's feet are walking on is solid
            if (blockPlayersFeetIsAt != blockPlayerIsStandingOn && canReplaceFeetBlock && blockPlayerIsStandingOn.isSolid() && blockPlayerIsStandingOn.getType() != Material.AIR) {
                //  Place fire on the block the player's feet are standing on on a slight delay
                this.runLater(10, () -> {
                    //  Due to there being a delay, re-check canReplaceFeetBlock and the conditions just to make sure they didn't change while there was a delay
                    boolean canReplaceFeetBlockLater = blockPlayersFeetIsAt.getType().isAir() || MaterialCollections.naturalDecorations.contains(blockPlayersFeetIsAt.getType());
                    // Both blocks were captured 10 ticks earlier, so fire goes where the player
                    // was then, not where they are now.
                    if (canReplaceFeetBlockLater && blockPlayerIsStandingOn.isSolid() && blockPlayerIsStandingOn.getType() != Material.AIR) {
                        //  The player's feet are on a block and that block is solid.
                        //  Setting that block to fire will create the illusion that you are walking on fire!
                        blockPlayersFeetIsAt.setType(Material.FIRE);
                    }
                });
            }
        }

        //  Advance the timer for all active players
        this.timer.onTick();
    }

    /**
     * Event config
     */
    public static class Configuration extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
    }

    /**
     * @return Returns the event timer.
     */
    @Override
    public TickTimerForPlayer getDisplayTimer() {
        // The display shows the same timer instance that onTick advances.
        return this.timer;
    }
}
