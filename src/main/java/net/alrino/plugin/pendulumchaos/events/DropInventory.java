/*
 * Empties a player's whole inventory and armor onto the ground and launches every dropped stack
 * with its velocity scaled by dropVelocity, then plays the throw sound once. Inventory slots are
 * dropped and cleared one at a time. Armor is dropped in a second pass and cleared in a single
 * call afterwards.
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

@PendulumEvent(name = "Drop inventory")
public class DropInventory extends AbstractEvent<DropInventory.Configuration> {
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int dropVelocity = getConfig().getDropVelocity();

        // Slots 0 to getSize()-1 are walked. Null and AIR slots are skipped; every other stack is
        // spawned at the player's location before its slot is set to null.
        for (int i = 0; i < player.getInventory().getSize(); i++) { //Drop every item in the inventory
            ItemStack itemStack = player.getInventory().getItem(i);
            if(itemStack==null)continue;
            if(itemStack.getType()== Material.AIR)continue;
            Item item = player.getWorld().dropItem(player.getLocation(), itemStack);
            Vector vector = item.getVelocity();
            vector.multiply(dropVelocity);
            item.setVelocity(vector);
            player.getInventory().setItem(i, null);
        }

        // Armor pieces are dropped here but not cleared one by one. The setArmorContents call with
        // four nulls below empties all armor slots after the loop.
        for(ItemStack itemStack: player.getInventory().getArmorContents()){
            if(itemStack==null)continue;
            if(itemStack.getType()== Material.AIR)continue;
            Item item = player.getWorld().dropItem(player.getLocation(), itemStack);
            Vector vector = item.getVelocity();
            vector.multiply(dropVelocity);
            item.setVelocity(vector);
        }
        player.getInventory().setArmorContents(new ItemStack[4]);

        // The sound plays once per activation, even if nothing was dropped.
        getBackground().getAudioManager().playAudio(AudioFile.THROW);
    }

    public static class Configuration extends StandardEventConfiguration{
        @Getter private int dropVelocity;
    }
}
