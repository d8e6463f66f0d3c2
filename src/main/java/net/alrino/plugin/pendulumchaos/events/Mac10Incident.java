/*
 * Spawns a skeleton next to each activated player and makes it fire on a fixed tick rhythm. Each
 * spawned skeleton goes into a shared list. Each tick, skeletons that are no longer valid are
 * dropped and the rest shoot at their current target when the tick matches the configured
 * frequency. A damage listener watches arrows from listed skeletons and, when one would kill a
 * player, sets a custom death message. The event is limited to one edition.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.projectiles.ProjectileSource;

@PendulumEvent(
		name = "Mac-10 Incident"
)
@EditionSpecific(edition = Edition.OHNE, exclusive = true)
public class Mac10Incident extends AbstractEvent<Mac10Incident.Configuration> {

	/**
	 * Only skeletons in this list fire on the rhythm or set the custom death message. Other
	 * skeletons are left alone.
	 */
	private final List<Skeleton> skeletons = new ArrayList<>();
    
    @Override
    protected void activateForPlayer(EventContext context, Player player) {
		Skeleton skeleton = player.getWorld().spawn(player.getLocation(), Skeleton.class);
		skeletons.add(skeleton);
    }
    
    @Override
    public void onTick() {
    	Iterator<Skeleton> iterator = skeletons.iterator();
    	while (iterator.hasNext()) {
    		Skeleton skeleton = iterator.next();
    		if (skeleton.isValid()) {
    			onTick(skeleton);
    		} else {
    			// Removing through the iterator drops dead or unloaded skeletons while the list is
    			// being walked, without a ConcurrentModificationException.
    			iterator.remove();
    		}
    	}
    }

    private void onTick(Skeleton skeleton) {
    	LivingEntity target = skeleton.getTarget();
        // A skeleton with no target does nothing, so the frequency check below only runs while a
        // skeleton is targeting something.
        if (target == null) {
        	return;
        }
        
        // The frequency must be positive, or the modulo throws. A value of 5 fires on every fifth
        // server tick.
        if (Bukkit.getCurrentTick() % getConfig().getShootingFrequency() != 0) {
			return;
		}

		skeleton.rangedAttack(target, getConfig().getCharge());
    }
    
    /**
     * MONITOR priority with ignoreCancelled means the handler sees only hits that actually land,
     * after other listeners have had their say.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMac10ArrowHit(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getEntity();
    	
    	if (!(event.getDamager() instanceof Arrow)) {
    		return;
    	}
    	Arrow arrow = (Arrow) event.getDamager();
    	
    	ProjectileSource shooter = arrow.getShooter();
    	if (!(shooter instanceof Skeleton)) {
    		return;
    	}
    	Skeleton skeleton = (Skeleton) shooter;
    	
    	// Requires both that the skeleton is still valid and that it was spawned by this event.
    	if (!skeleton.isValid() || !skeletons.contains(skeleton)) {
    		return;
    	}
    	
    	// check if player dies; the final damage already leaves out what absorption takes
    	if (player.getHealth() - event.getFinalDamage() > 0) {
    		return;
    	}
    	
    	getBackground().getDeathMessageModule().setDeathMessageForNextTick(player, Component.textOfChildren(
    			player.displayName(), Component.text(" got shot by a skeleton with his x4 Katowice 2014 Reason Gaming ("), 
    			Component.text("holo").color(TextColor.color(0x624E88)), Component.text(") MAC-10 | Heat.")));
    }

    @Getter
    public static class Configuration extends StandardEventConfiguration {
        /**
         * Passed to rangedAttack on each scheduled shot.
         */
        private float charge;
        /**
         * The shot interval in server ticks, used as the modulo of the current tick.
         */
        private int shootingFrequency;
    }
}
