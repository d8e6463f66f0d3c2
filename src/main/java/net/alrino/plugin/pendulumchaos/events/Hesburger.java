/*
 * Drops a configured number of menu items at a player's eyes, then plays one of four sound clips
 * chosen by the time of day in the world named "world".
 */
package net.alrino.plugin.pendulumchaos.events;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(
        name = "Hesburger"
)
public class Hesburger extends AbstractEvent<Hesburger.Configuration> {

    @Override
    protected void activateForPlayer(EventContext context, Player player) {

        // The helper class shares this class's simple name, so its fully qualified name is needed
        // to tell the two apart.
        for(ItemStack menuItem : net.alrino.plugin.pendulumchaos.events.utlity.Hesburger.createMenuItems(getConfig().getMenuItems())){
            player.getWorld().dropItemNaturally(player.getEyeLocation(),menuItem);
        }

        // getTime gives the time of day from 0 to 23999. It is split into four quarters of 6000
        // ticks, so a time of 13000 plays the third clip.
        long currentTick = Bukkit.getServer().getWorld("world").getTime();
        if(currentTick >= 0 && currentTick < 6000){
            getBackground().getAudioManager().playAudio(AudioFile.HESBURGER1);
        }else if(currentTick >= 6000 && currentTick < 12000){
            getBackground().getAudioManager().playAudio(AudioFile.HESBURGER2);
        }else if(currentTick >= 12000 && currentTick < 18000){
            getBackground().getAudioManager().playAudio(AudioFile.HESBURGER3);
        }else{
            // This branch covers 18000 to the end of the day, and also any value the earlier
            // ranges miss.
            getBackground().getAudioManager().playAudio(AudioFile.HESBURGER4);
        }
    }
    public static class Configuration extends StandardEventConfiguration {
        @Getter
        private int menuItems;

    }
}
