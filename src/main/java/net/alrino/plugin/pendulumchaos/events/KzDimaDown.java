/*
 * Launches the player into the sky on a randomly built stone-brick path leading down, with the odd
 * reward chest along it. Activation finds the top block at the player's column and picks a start
 * block the configured height above it. It clears any bedrock between the player and that start,
 * putting a sign beside each hole it opens. It then builds the path by a random walk and teleports
 * the player onto the top of the start column one tick later.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(
        name = "Qv_Moro down"
)
public class KzDimaDown extends AbstractEvent<KzDimaDown.Config> {

    private static final List<BlockFace> sidewaysFaces = List.of(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST);
    private static final List<Material> LOOT_ITEMS = List.of(Material.IRON_INGOT, Material.GOLD_INGOT, Material.DIAMOND, Material.EMERALD, Material.COAL, Material.COPPER_INGOT, Material.EXPERIENCE_BOTTLE, Material.GOLDEN_APPLE, Material.IRON_PICKAXE, Material.IRON_AXE, Material.ENDER_PEARL, Material.MUSIC_DISC_11, Material.IRON_SWORD, Material.DIAMOND_HOE, Material.COOKED_BEEF, Material.BLAZE_POWDER, Material.SHEARS);

    @Override
	protected void activateForPlayer(EventContext context, Player player) {
		int height = getConfig().getHeight();

        Block highestBlock = player.getWorld().getHighestBlockAt(player.getLocation());

        Block startBlock = highestBlock.getRelative(0, height, 0);

        // The scan begins one block above the player's feet block and works upward, so only
        // bedrock in the column above the player is removed.
        deleteBedrockBetween(player.getLocation().getBlock(), startBlock);

        // Clearing the two blocks above the start gives the player headroom to stand at the top of
        // the path.
        startBlock.getRelative(BlockFace.UP, 1).setType(Material.AIR);
        startBlock.getRelative(BlockFace.UP, 2).setType(Material.AIR);

        createPlatforms(startBlock, Material.STONE_BRICKS);

        // The teleport waits one tick, after the blocks have been placed, so the highest-block
        // lookup inside finds the new platform.
        runLater(1, () -> {
            Location naiveStartLocation = startBlock.getLocation();
            // Adding 0.5 on x and z centres the player on the block, and 1.1 on y puts them just
            // above its top face.
            Location playerStartLocation = naiveStartLocation.getWorld().getHighestBlockAt(naiveStartLocation).getLocation().add(0.5, 1.1, 0.5);
            player.teleport(playerStartLocation, PlayerTeleportEvent.TeleportCause.END_PORTAL);
        });
	}
    
    private void deleteBedrockBetween(Block block, Block startBlock) {
        // The block moves up before it is tested, so with the player at y 64 and the start at y
        // 100, levels 65 to 100 are checked.
        while (block.getY() < startBlock.getY()) {
            block = block.getRelative(BlockFace.UP);
            if (block.getType() == Material.BEDROCK) {
                block.setType(Material.AIR);

                // The sign goes one block east and one block up from the removed bedrock. It is
                // placed only into air, so existing blocks are never replaced.
                Block signBlock = block.getRelative(BlockFace.EAST).getRelative(BlockFace.UP);
                if (signBlock.getType() == Material.AIR) {
                    signBlock.setType(Material.BIRCH_SIGN);
                    // The block state is fetched after the sign is placed, and update() writes the
                    // changed lines back to the world.
                    Sign sign = (Sign) signBlock.getState();
                    sign.getSide(Side.FRONT).line(0, Component.text("WAY BACK"));

                    sign.getSide(Side.FRONT).line(1, Component.text("   |"));
                    sign.getSide(Side.FRONT).line(2, Component.text("   |"));
                    sign.getSide(Side.FRONT).line(3, Component.text("   \\/"));
                    sign.update();
                }
            }
        }
    }
    
    private void createPlatforms(Block block, Material material) {
    	// The chance of stepping down on a given step. Because the test is Math.random() >
    	// downyness, a value of 0.3 steps down about 30% of the time, and 0 never steps down.
    	double downyness = getConfig().getDownyness();
    	boolean justWentDown = false;
        // The walk goes on through non-solid blocks and over its own platform. It stops at the
        // first other solid block, or below the world over a void. If the start block is already
        // solid with a different material, no platform is built.
        while ((!block.isSolid() || block.getType() == material) && block.getY() >= block.getWorld().getMinHeight()) {
            block.setType(material);
            
            // The justWentDown flag forces a sideways step after every drop, so the path never
            // goes down two blocks in a row.
            if (Math.random() > downyness || justWentDown) {
                block = block.getRelative(RandomEntry.from(sidewaysFaces));
                justWentDown = false;

                // The chest is tried on the block above the new sideways position. A down step
                // never places a chest.
                tryCreateRewardChest(block.getRelative(BlockFace.UP));
			} else {
				block = block.getRelative(BlockFace.DOWN);
				justWentDown = true;
			}
        }
    }
    
    private void tryCreateRewardChest(Block block) {
    	// A chest at or above the world's build limit could not be placed, so the method returns
    	// early.
    	if (block.getY() >= block.getWorld().getMaxHeight()) {
    		return;
    	}
    	
    	// Only Math.random() values at or below chestyness get a chest, so 0.1 gives about one
    	// chest per ten sideways steps.
    	if (Math.random() > getConfig().getChestyness()) {
            return;
        }
        
        block.setType(Material.CHEST);
        Chest chest = (Chest) block.getState();
        // Each chest gets one item, drawn from LOOT_ITEMS.
        ItemStack reward = new ItemStack(RandomEntry.from(LOOT_ITEMS));
        chest.getInventory().addItem(reward);
    }

    @Getter
    public static class Config extends StandardEventConfiguration {
    	private int height;
    	private double downyness;
    	private double chestyness;
    }
}
