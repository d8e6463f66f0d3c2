/*
 * Gives a player nausea for a configured time and, while their timer runs, makes them lose single
 * items at random. Activation starts the nausea effect and an EventTimer of the same length in
 * ticks. Each tick, onTick rolls once per active player and then advances the timer, which is also
 * exposed for display.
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
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@PendulumEvent(name = "So drunk...")
public class Drunk extends AbstractEvent<Drunk.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        // The seconds are turned into ticks by multiplying by 20, for both the effect and the
        // timer, so 10 seconds gives 200 ticks.
        int seconds = getConfig().getDrunkTimerInSeconds();

        // Apply the Drunk Potion Effect Nausea
        player.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, seconds*20, Integer.MAX_VALUE));
        timer.add(player, seconds*20);
    }

    @Override
    public void onTick() {
        // start drop event
        for (Player player : timer.getActive()) {
            // 50% chance of dropping a random item
            if (Math.random() < 0.5) {
                PlayerInventory playerInventory = player.getInventory();
                // Any slot from 0 to getSize()-1 is picked with equal chance. An empty slot means
                // nothing drops that tick.
                int index = (int) (Math.random() * playerInventory.getSize());
                ItemStack itemstack = playerInventory.getItem(index);

                if (itemstack != null && itemstack.getType() != Material.AIR) {
                    // A clone holding one item is dropped and the original stack is reduced by
                    // one, so a stack of 16 leaves 15 behind.
                    ItemStack dropped = itemstack.clone();
                    dropped.setAmount(1);

                    player.getWorld().dropItemNaturally(player.getEyeLocation(), dropped);
                    itemstack.subtract(1);
                }
            }
        }
        // The timer is advanced after the loop, so this tick's drops use the active set from
        // before it changes.
        timer.onTick();
    }

    public static class Configuration extends StandardEventConfiguration {
        @Getter private int drunkTimerInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }

}
