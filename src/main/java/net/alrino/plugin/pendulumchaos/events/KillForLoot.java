/*
 * Turns mob loot into random items for players in a timed window. Activation puts the player in a
 * per-player tick timer, and onTick counts that timer down. While the killer's timer is active,
 * the death handler counts the total number of dropped items. It then swaps the drops for that
 * many single items, each drawn from a fixed material list. The same timer is returned for the
 * on-screen countdown.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(
		name = "Random mob loot"
)
public class KillForLoot extends AbstractEvent<KillForLoot.Config> implements EventTimerDisplay {

	/**
	 * The pool that createRandomLoot draws from. Each draw picks one material and yields one item
	 * of it.
	 */
	private static final List<Material> loots = List.of(Material.COBBLESTONE, Material.OAK_LOG, Material.IRON_INGOT, Material.GOLD_NUGGET, Material.REDSTONE, Material.LAPIS_LAZULI, Material.STRING, Material.BONE, Material.ARROW,
			Material.FEATHER,  Material.LEATHER, Material.PAPER, Material.BOOK, Material.INK_SAC, Material.CLAY_BALL, Material.FLINT, Material.COAL, Material.BREAD, Material.APPLE, Material.EGG,
			Material.WHEAT_SEEDS, Material.PUMPKIN_SEEDS, Material.MELON_SEEDS, Material.BEETROOT_SEEDS, Material.SUGAR_CANE, Material.CACTUS, Material.BAMBOO, Material.SPIDER_EYE, Material.GUNPOWDER, Material.ROTTEN_FLESH,
			Material.SLIME_BALL, Material.HONEYCOMB, Material.SEA_PICKLE, Material.PUFFERFISH, Material.SALMON, Material.COD, Material.TROPICAL_FISH, Material.KELP, 
			Material.DRIED_KELP, Material.POTATO, Material.CARROT, Material.BEETROOT, Material.SWEET_BERRIES, 
			Material.MUSHROOM_STEW, Material.PUMPKIN_PIE, Material.COOKIE, Material.SUGAR, Material.BOWL, 
			Material.STICK, Material.STRING, Material.FISHING_ROD, Material.SHEARS, Material.BUCKET, 
			Material.WATER_BUCKET, Material.LAVA_BUCKET, Material.MILK_BUCKET, Material.BOWL, 
			Material.GLASS_BOTTLE, Material.FLOWER_POT, Material.BRICK, Material.NETHER_BRICK, 
			Material.PRISMARINE_SHARD, Material.PRISMARINE_CRYSTALS, Material.QUARTZ, Material.OBSIDIAN, Material.SAND, 
			Material.GRAVEL, Material.DIRT, Material.GRASS_BLOCK, Material.SNOWBALL, 
			Material.ICE, Material.SNOW_BLOCK, Material.VINE, Material.LILY_PAD, Material.FERN, 
			Material.LARGE_FERN, Material.DEAD_BUSH, Material.SUNFLOWER, Material.LILAC, 
			Material.ROSE_BUSH, Material.PEONY, Material.BLUE_ORCHID, Material.ALLIUM, 
			Material.AZURE_BLUET, Material.RED_TULIP, Material.ORANGE_TULIP, Material.WHITE_TULIP, 
			Material.PINK_TULIP, Material.OXEYE_DAISY, Material.CORNFLOWER, Material.DIAMOND, Material.LILY_OF_THE_VALLEY, Material.WITHER_ROSE);

    /**
     * The timer is shared by the activation, tick and death-handler code, and the display reads it
     * too. A player counts as affected only while their entry in it is active.
     */
    private final EventTimer timer = new EventTimer();
    
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
    	// Durations are set in seconds and turned into server ticks at 20 per second, so 15
    	// seconds becomes 300 ticks.
    	int seconds = getConfig().getDurationInSeconds();
        timer.add(player, seconds * 20);
    }
    
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
    	// The instanceof check also rejects a death with no causing entity. Kills by anyone other
    	// than a player therefore keep their normal drops.
    	if (event.getDamageSource().getCausingEntity() instanceof Player) {
    		Player player = (Player) event.getDamageSource().getCausingEntity();
    		if (!timer.isActive(player)) {
    			return;
    		}
    		
    		// The sum counts items, not stacks. Two bones plus three rotten flesh gives 5, so 5
    		// random single items drop. A mob with no drops gives 0, and the list stays empty.
    		int itemDropCount = event.getDrops().stream().mapToInt(ItemStack::getAmount).sum();
    		// Clearing the list in place and refilling it changes what the server actually drops,
    		// because the event's own drop list is edited.
    		event.getDrops().clear();
    		event.getDrops().addAll(createRandomLoot(itemDropCount));
    	}
    }
    
    @Override
    public void onTick() {
    	// Advances every player's timer by one tick, so the window closes after the configured
    	// number of ticks.
    	timer.onTick();
    }
    
    private List<ItemStack> createRandomLoot(int amount) {
    	List<ItemStack> items = new ArrayList<>();
    	// One ItemStack of amount 1 is built per counted item, so the result has exactly `amount`
    	// entries. A count of 0 returns an empty list.
    	for(int i = 0; i < amount; i++) {
    		Material material = RandomEntry.from(loots);
    		items.add(new ItemStack(material, 1));
    	}
    	return items;
    }
    
    @Getter
    public static class Config extends StandardEventConfiguration {
    	/**
    	 * Read at each activation and multiplied by 20 to get the timer length in ticks.
    	 */
    	private int durationInSeconds;
    }

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return timer;
	}

}
