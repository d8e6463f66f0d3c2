/*
 * Mounts each affected player on a newly spawned, non-aggressive spider with the configured
 * health, then drives the spider forward in hops. Each spider and rider pair is kept as a Jockey
 * in a shared list. onTick launches grounded spiders in the direction the rider faces, and drops
 * pairs whose spider or rider died or whose rider got off. While a pair is in the list, fall
 * damage to either the spider or its rider is cancelled.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.entity.Spider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Spider Taxi")
public class SpiderTaxi extends AbstractEvent<SpiderTaxi.Configuration> {

	/**
	 * Pairs that are still riding. Entries are added on activation and pruned in onTick, and the
	 * damage handler searches this list.
	 */
	private final List<Jockey> jockeys = new ArrayList<>();

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		// create spider
		final Spider spider = player.getWorld().spawn(player.getLocation(), Spider.class);
		final int health = getConfig().getHealth();
		// The maximum-health attribute is raised before the current health is set, because Bukkit
		// rejects health above the entity's maximum.
		spider.getAttribute(Attribute.MAX_HEALTH).setBaseValue(health);
		spider.setHealth(health);
		spider.setAggressive(false);

		// add passenger
		spider.addPassenger(player);

		// add to list
		jockeys.add(new Jockey(spider, player));
	}

	@Override
	public void onTick() {
		// An explicit iterator lets finished pairs be removed during the loop without a
		// ConcurrentModificationException.
		final Iterator<Jockey> iterator = jockeys.iterator();
		while (iterator.hasNext()) {
			final Jockey jockey = iterator.next();
			jockey.onTick();
			if (!jockey.isAlive()) {
				// Only the passenger link is dropped; the spider itself stays in the world.
				jockey.destroy();
				iterator.remove();
			}
		}
	}

	@EventHandler
	public void onEntityDamageEvent(final EntityDamageEvent event) {
		// only prevent fall damage
		if (event.getCause() != EntityDamageEvent.DamageCause.FALL) {
			return;
		}

		// try to find a matching jockey
		final Jockey jockey = jockeys.stream() //
				.filter(j -> j.getSpider().equals(event.getEntity()) || j.getPlayer().equals(event.getEntity())) //
				.findFirst() //
				.orElse(null);

		// if we didn't find it it is not interesting to us
		if (jockey == null) {
			return;
		}

		// otherwise cancel the event
		event.setCancelled(true);
	}

	@Getter
	public static class Configuration extends StandardEventConfiguration {
		private int health;
		/**
		 * The forward and upward components of every hop, applied in performJump.
		 */
		private double velocityForward;
		private double velocityUp;

	}

	@Getter
	@RequiredArgsConstructor
	private class Jockey {

		private final Spider spider;
		private final Player player;

		public void onTick() {
			// The spider hops only while it touches the ground, so it launches once per landing
			// rather than on every tick.
			if (this.spider.isOnGround()) {
				this.performJump();
			}
		}

		private void performJump() {
			// The rider's yaw, not the spider's, steers the hop. Yaw 0 faces +Z and yaw 90 faces
			// -X, hence -sin for x and cos for z. For example, yaw 90 with a forward velocity of
			// 1.0 gives the vector (-1, up, 0).
			final float yaw = this.player.getLocation().getYaw();
			final double xJump = -Math.sin(Math.toRadians(yaw)) * getConfig().getVelocityForward();
			final double yJump = getConfig().getVelocityUp();
			final double zJump = Math.cos(Math.toRadians(yaw)) * getConfig().getVelocityForward();
			final Vector jumpVector = new Vector(xJump, yJump, zJump);
			this.spider.setVelocity(jumpVector);
		}

		public void destroy() {
			this.spider.removePassenger(this.player);
		}

		public boolean isAlive() {
			// A pair ends when either entity is dead or the player is no longer among the spider's
			// passengers.
			return !this.spider.isDead() //
					&& !this.player.isDead() //
					&& this.spider.getPassengers().contains(this.player);
		}

	}

}
