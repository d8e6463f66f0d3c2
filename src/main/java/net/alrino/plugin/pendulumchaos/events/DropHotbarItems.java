/*
 * Drops every non-empty hotbar slot of a player at their location. Each dropped entity is sped up
 * by dropVelocity, and then the throw sound plays once.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Drop hotbar")
public class DropHotbarItems extends AbstractEvent<DropHotbarItems.Configuration> {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int dropVelocity = getConfig().getDropVelocity();

        for (int i = 0; i < 9; i++) { //Drop the first nine items, aka. the hotbar items
            ItemStack itemStack = player.getInventory().getItem(i);
            // An empty slot can be null or AIR. Both are skipped, so no empty item entity is
            // spawned.
            if(itemStack==null)continue;
            if(itemStack.getType()== Material.AIR)continue;
            // The world gets the stack before the slot is cleared below, so each item is moved
            // rather than duplicated or lost.
            Item item = player.getWorld().dropItem(player.getLocation(), itemStack);
            Vector vector = item.getVelocity();
            vector.multiply(dropVelocity);
            item.setVelocity(vector);
            player.getInventory().setItem(i, null);
        }

        // The sound plays even when the hotbar held nothing.
        getBackground().getAudioManager().playAudio(AudioFile.THROW);
    }

    public static class Configuration extends StandardEventConfiguration{
        @Getter private int dropVelocity;
    }
}
