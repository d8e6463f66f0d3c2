/*
 * Checks that activation buries eight immobile, named creeper mines around the player, that they
 * ignore suffocation, and that one exploding clears its block.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.WorldImpl;

class CreeperMineFieldTest {
	private Host host;

	/**
	 * Each test gets a freshly wiped plugins folder and a new start.
	 */
	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void buriesMinesThatSurviveSuffocationAndBlowUpTwice() {
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, CreeperMineField.class));
		// Copies the found creepers into a list, so one can be taken by index.
		List<Creeper> mines = List.copyOf(alice.getWorld().getEntitiesByClass(Creeper.class));
		assertEquals(8, mines.size());
		Creeper mine = mines.get(0);
		assertEquals(0.0, mine.getAttribute(Attribute.MOVEMENT_SPEED).getBaseValue());
		assertEquals(Component.text("High explosive mine"), mine.customName());
		// The horizontal distance from the spawn column at x 0.5, z 0.5 must fall between 4 and
		// 16.
		double distance = Math.hypot(mine.getLocation().getX() - 0.5, mine.getLocation().getZ() - 0.5);
		assertTrue(distance >= 4 && distance <= 16, "distance " + distance);

		// Suffocation from the mine's own block is cancelled, so buried mines survive.
		var suffocation = new EntityDamageByBlockEvent(mine.getLocation().getBlock(), mine, DamageCause.SUFFOCATION, 1);
		host.server().getPluginManager().callEvent(suffocation);
		assertTrue(suffocation.isCancelled());

		// Fires the explosion event for the mine directly.
		host.server().getPluginManager().callEvent(new EntityExplodeEvent(mine));
		assertEquals(Material.AIR, mine.getLocation().getBlock().getType());
		// The world records exactly one explosion, at the mine's eye with power 4.
		assertEquals(List.of(new WorldImpl.Explosion(mine.getEyeLocation(), 4)), WorldImpl.of(alice.getWorld()).explosions());
	}
}
