/*
 * Makes players who are active in the event's timer take back the damage they deal to entities.
 * Activation adds the player to the timer, onTick only advances it, and the damage handler checks
 * the timer before reflecting anything. The same timer feeds the display.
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

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

@PendulumEvent(name = "Mirror damage")
public class MirrorDamage extends AbstractEvent<MirrorDamage.Config> implements EventTimerDisplay {
    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        timer.add(player, getConfig().getDurationInSeconds() * 20);
    }

    @EventHandler
    public void onEntitydamageByEntity(EntityDamageByEntityEvent event) {
        // The attacker is the causing entity recorded by the damage source. A cause that is
        // missing or is not a player ends the handler.
        if (!(event.getDamageSource().getCausingEntity() instanceof Player attacker)) {
            return;
        }

        if (!timer.isActive(attacker)) {
            return;
        }

        // The event is not cancelled, so the victim still takes its damage and the attacker takes
        // the same amount as read here. damage(double) names no damaging entity, so it does not
        // re-enter this handler.
        attacker.damage(event.getDamage());
    }

    @Override
    public void onTick() {
        timer.onTick();
    }

    public static class Config extends StandardEventConfiguration {
        @Getter private int durationInSeconds;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }
}
