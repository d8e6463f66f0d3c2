/*
 * Makes mobs multiply when a player under this event kills them. Activation only registers the
 * player with the timer for the configured duration, converted from seconds to ticks at 20 per
 * second. The death listener spawns extra mobs of the victim's type while the killer's timer is
 * active, and the tick handler only advances the timer, which is also exposed for display.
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

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDeathEvent;

@PendulumEvent(name = "Lernaean Hydra")
public class Hydra extends AbstractEvent<Hydra.Configuration> implements EventTimerDisplay {

    private final EventTimer timer = new EventTimer();

    @Override
    protected void activateForPlayer(EventContext context, Player player) {
        int durationInSeconds = getConfig().getDurationInSeconds();
        int durationInTicks = durationInSeconds * 20;
        timer.add(player, durationInTicks);
    }

    @Override
    public void onTick() {
        timer.onTick();
    }

    @EventHandler
    public void onEntityDeathEvent(EntityDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // A dying player never triggers duplication.
        if (victim instanceof Player) {
            return;
        }

        // Credit goes to the entity that caused the damage, which need not be the one that dealt
        // it directly; a cause that is not a living entity gives no killer.
        LivingEntity killer = tryFindKiller(event.getDamageSource());
        if (killer == null) {
            return;
        }

        if (!(killer instanceof Player)) {
            return;
        }

        Player player = (Player)killer;
        // Kills by players without an active timer are ignored.
        if (!timer.isActive(player)) {
            return;
        }

        // Each one is a fresh entity of the victim's type at its location, so dupes 3 turns one
        // kill into three new mobs, and dupes 0 spawns none.
        for (int i = 0; i < getConfig().getDupes(); i++) {
            victim.getWorld().spawnEntity(victim.getLocation(), victim.getType());
        }
    }

    private LivingEntity tryFindKiller(DamageSource damageSource) {
        Entity entity = damageSource.getCausingEntity();
        if (entity instanceof LivingEntity) {
            return (LivingEntity) entity;
        }
        return null;
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        private int durationInSeconds;
        private int dupes;
    }

    @Override
    public TickTimerForPlayer getDisplayTimer() {
        return timer;
    }
}
