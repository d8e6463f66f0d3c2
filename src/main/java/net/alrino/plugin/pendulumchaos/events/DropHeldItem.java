/*
 * Throws the item in a player's selected hotbar slot away. The dropped entity's velocity is scaled
 * by the configured throwVelocity, and then the throw sound plays.
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Yeet item")
public class DropHeldItem extends AbstractEvent<DropHeldItem.Configuration>  {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int throwVelocity = getConfig().getThrowVelocity();

        int index = player.getInventory().getHeldItemSlot();
        var item = player.dropItem(index);
        // If nothing was dropped, the method returns before touching velocity or playing the
        // sound.
        if(item==null)return;

        Vector vector = item.getVelocity();
        // The drop's own velocity is scaled, so 3 triples its speed in the same direction and 0
        // leaves it still.
        vector.multiply(throwVelocity);
        item.setVelocity(vector);

        getBackground().getAudioManager().playAudio(AudioFile.THROW);
    }

    public static class Configuration extends StandardEventConfiguration{
        @Getter private int throwVelocity;
    }
}
