/*
 * Gives each activated player a random code in chat and a per-player countdown. Typing exactly
 * that code in chat before the countdown ends earns a diamond dropped at the player's feet, and
 * failing brings a lightning strike. The pending code for each player sits in a map that the chat
 * listener clears on a correct answer. The tick handler checks that map when the timer ends, so an
 * entry still present at expiry means the player failed.
 */
package net.alrino.plugin.pendulumchaos.events;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "CAPTCHA")
public class Captcha extends AbstractEvent<Captcha.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();
    private final static String captchaCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYabcdefghijklmnopqrstuvwxyz1234567890";
    /**
     * Shared between the tick handler and the chat listener, which runs off the main thread for
     * AsyncChatEvent; the concurrent map lets both read and remove entries.
     */
    private Map<Player, String> captchaStrings = new ConcurrentHashMap<>();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int seconds = this.getConfig().getDurationInSeconds();
        // Durations are counted in ticks at 20 per second, so 30 seconds becomes 600 ticks.
        this.timer.add(player, seconds * 20);
        String captcha = this.createCaptcha();
        player.sendMessage("CAPTCHA Time: " + captcha);
        this.captchaStrings.put(player, captcha);
    }

    @Override
    public void onTick() {

        // A player still in the map when their timer ends never typed the code, because a correct
        // answer removes the entry. The entry is taken out, so the old code no longer counts.
        for (Player player : this.timer.getEnding()) {
            if (this.captchaStrings.remove(player) != null) {
                player.getWorld().strikeLightning(player.getLocation());
            } else {
                player.getWorld().dropItem(player.getLocation(), new ItemStack(Material.DIAMOND));
            }

        }
        // Expiring players are handled before this call advances the timer.
        this.timer.onTick();
    }

    public String createCaptcha() {
        int maxIndex = captchaCharacters.length();
        StringBuilder captcha = new StringBuilder();

        for (int i = 0; i < this.getConfig().getCaptchaSize(); i++) {
            // Math.random() stays below 1, so the index runs from 0 to length minus one and never
            // reads past the end of the character set.
            int index = (int) (Math.random() * maxIndex);
            char character = captchaCharacters.charAt(index);
            captcha.append(character);
        }

        return captcha.toString();
    }
    
    @EventHandler
    public void onSendMessage(AsyncChatEvent event){
        String input = EventUtilities.componentToString(event.message());
        String captcha = this.captchaStrings.get(event.getPlayer());
        // A player with no pending code gets null here, which never matches, so ordinary chat is
        // ignored; the match is exact and case-sensitive.
        if(input.equals(captcha)){
            event.getPlayer().sendMessage("Correct!");
            this.captchaStrings.remove(event.getPlayer());
        }
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {

        private int captchaSize;
        private int durationInSeconds;

    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return this.timer;
    }


}
