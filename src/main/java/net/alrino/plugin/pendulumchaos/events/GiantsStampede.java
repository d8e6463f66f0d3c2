/*
 * Drops a giant from 100 blocks above each targeted player and makes it bounce around
 * destructively. Spawned giants are kept in a list, and each tick removes those no longer valid.
 * Each remaining giant that is on the ground explodes, digs a 7x7 hole beneath itself and is
 * launched in a random direction. A damage listener shields every Giant from explosion damage and
 * swaps fall damage for a flat 15.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Giants Stampede")
public class GiantsStampede extends AbstractEvent<GiantsStampede.Configuration> {

	private final List<Stomper> giants = new ArrayList<>();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		final var giant = player.getWorld().spawn(player.getLocation().add(0, 100, 0), Giant.class);
		giants.add(new Stomper(giant));
	}
	
	@Override
	public void onTick() {
		// The iterator lets despawned or dead giants be removed during the loop without a
		// concurrent modification error.
		final var iterator = giants.iterator();
		while (iterator.hasNext()) {
			final var stomper = iterator.next();
			if (stomper.getGiant().isValid()) stomper.onTick();
			else iterator.remove();
		}
	}
	
	@EventHandler
	public void onDamageEvent(EntityDamageEvent event) {
		// Applies to any Giant in the world, not only those spawned by this event.
		if (!(event.getEntity() instanceof Giant)) return;
		final var giant = (Giant) event.getEntity();
		if (event.getCause() == DamageCause.ENTITY_EXPLOSION) event.setCancelled(true);
		if (event.getCause() == DamageCause.FALL) {
			// Replaces fall damage with a fixed 15, whatever the height of the fall.
			giant.damage(15);
			event.setCancelled(true);
		}
	}
	
	/**
	 * Non-static, so it can read the outer event's getConfig() on each tick and use the current
	 * settings.
	 */
	@Getter
	@RequiredArgsConstructor
	private class Stomper {
		
		private final Giant giant;
		
		public void onTick() {
			final var configuration = getConfig();
			if (giant.isOnGround()) {
				// big boom
				giant.getWorld().createExplosion(giant.getLocation(), configuration.getExplosionIntensity(), false, true, giant);
				// make hole
				for (int x = -3; x <= 3; x++) {
					for (int z = -3; z <= 3; z++) {
						// y - 0.5 reaches the layer just below the giant's feet, so 49 blocks
						// there break and drop their items.
						final var blockLocation = giant.getLocation().add(x, -0.5, z);
						giant.getWorld().getBlockAt(blockLocation).breakNaturally();
					}
				}
				final var side = configuration.getJumpSide();
				final var up = configuration.getJumpUp();
				final var vx = Ender.math.randomRange(-side, side);
				// Upward speed lies between jumpUp and twice that; horizontal speed on each axis
				// lies between -jumpSide and jumpSide.
				final var vy = Ender.math.randomRange(up, up * 2);
				final var vz = Ender.math.randomRange(-side, side);
				giant.setVelocity(new Vector(vx, vy, vz));
			}
		}
		
	}
	
	public static class Configuration extends StandardEventConfiguration {
		@Getter
		private double jumpSide;
		@Getter
		private double jumpUp;
		@Getter
		private float explosionIntensity;
	}
	
}
