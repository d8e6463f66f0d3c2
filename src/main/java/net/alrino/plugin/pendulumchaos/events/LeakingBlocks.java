/*
 * Makes active players shed block items from their inventories as thrown falling blocks.
 * Activation starts a per-player tick timer, and each server tick goes through the active players
 * before the timer advances. For each player, a shed happens only on ticks that are a multiple of
 * the configured delay. At most one block item leaves per player per shed. The timer also feeds
 * the countdown display.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import java.util.function.Consumer;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@PendulumEvent(
		name = "Leaking blocks"
)
public class LeakingBlocks extends AbstractEvent<LeakingBlocks.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();
    
    @Override
	protected void activateForPlayer(EventContext context, Player player) {
    	int seconds = getConfig().getDurationInSeconds();
        timer.add(player, seconds * 20);
	}
    
    @Override
    public void onTick() {
    	timer.getActive().forEach(this::onTick);
    	timer.onTick();
    }
    
    private void onTick(Player player) {
    	// The delay must be positive, since a delay of 0 makes the modulo throw
    	// ArithmeticException. With a delay of 20, sheds happen on ticks 0, 20, 40 and so on.
    	if (Bukkit.getCurrentTick() % getConfig().getDelay() != 0) {
    		return;
    	}
    	
    	ItemStack[] contents = player.getInventory().getContents();
    	// The scan goes through the contents in array order and skips empty slots and non-block
    	// items. It acts on the first block stack it finds, then returns.
    	for (int i = 0; i < contents.length; i++) {
    		ItemStack itemStack = contents[i];
			if (itemStack == null) {
				continue;
			}
    		
    		Material material = itemStack.getType();
    		if (!material.isBlock()) {
    			continue;
    		}
    		
			// Bukkit runs the consumer before the entity joins the world, so the falling block
			// already shows the right material when it appears.
			FallingBlock falling = player.getWorld().spawn(player.getEyeLocation(), FallingBlock.class, fallingBlockConstructor(material));
			falling.setVelocity(createVelocityLaunchVector());
    		// Removes one item from that stack, so a stack of 5 cobblestone drops to 4.
    		itemStack.subtract();
    		return;
    	}
    }
    
    private Consumer<FallingBlock> fallingBlockConstructor(final Material material) {
    	return new Consumer<FallingBlock>() {
			@Override
			public void accept(FallingBlock falling) {
				falling.setBlockData(Bukkit.createBlockData(material));
			}
    	};
    }
    
    private Vector createVelocityLaunchVector() {
    	double velocity = getConfig().getVelocity();
    	// Horizontal parts are drawn between minus and plus the velocity, and the vertical part
    	// between 0 and twice the velocity. With a velocity of 0.5, x and z fall between -0.5 and
    	// 0.5, and y between 0 and 1.
    	double x = Ender.math.randomRange(-velocity, velocity);
    	double y = Ender.math.randomRange(0D, velocity * 2);
    	double z = Ender.math.randomRange(-velocity, velocity);
		return new Vector(x, y, z);
    }
    
    @Getter
    public static class Configuration extends StandardEventConfiguration {
    	private int durationInSeconds;
    	private int delay;
    	private double velocity;
    }

	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return timer;
	}

}
