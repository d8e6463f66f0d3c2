/*
 * Sets fire to the air blocks in a cube around a player's block, reaching range blocks out along
 * each axis; blocks that are not air are left alone.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Fire party")
public class FireParty extends AbstractEvent<FireParty.Configuration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int range = getConfig().getRange();
        createFireParty(player, range);
    }

    private void createFireParty(Player player, int range) {
        for(int x = -range; x <= range; x++) {
            for(int y = -range; y <= range; y++) {
                for(int z = -range; z <= range; z++) {
                    // Offsets with any zero axis are skipped, so the three planes through the
                    // player stay clear. Range 1 gives 27 offsets, of which only the 8 corners
                    // burn, and range 0 burns nothing.
                    if(x == 0 || y == 0 || z == 0) continue;

                    Block block = player.getLocation().getBlock().getRelative(x, y, z);
                    makeBlockFire(block);
                }
            }
        }
    }

    private void makeBlockFire(Block block) {
        // Only AIR is replaced, so solid blocks, liquids and existing fire stay as they are.
        if(block.getType() == Material.AIR) {
            block.setType(Material.FIRE);
        }
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int range;
    }

}
