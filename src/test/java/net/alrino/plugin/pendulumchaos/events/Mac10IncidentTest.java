/*
 * Checks two parts of Mac10Incident. First, the skeleton it spawns fires an arrow at its target
 * within five ticks. Second, when that skeleton's arrow deals lethal damage, the player's next
 * death message is replaced with one naming the shot.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.*;

import standin.DamageSourceImpl;
import standin.Host;

class Mac10IncidentTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void skeletonShootsAndLethalArrowsGetTheirDeathMessage() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, Mac10Incident.class));
		Skeleton skeleton = alice.getWorld().getEntitiesByClass(Skeleton.class).iterator().next();
		// Alice is moved 8 blocks from the origin and set as the skeleton's target, giving it
		// something in range to shoot at.
		alice.teleport(new Location(alice.getWorld(), 8, 64, 0));
		skeleton.setTarget(alice);
		host.tick(5);
		// The arrow's shooter must be the spawned skeleton, which ties the shot to the event.
		Arrow arrow = alice.getWorld().getEntitiesByClass(Arrow.class).iterator().next();
		assertEquals(skeleton, arrow.getShooter());
		// Health 4 against 5 damage makes the hit lethal, which is the case where the event
		// changes the death message.
		alice.setHealth(4);
		// The damage event has the arrow as damager and the skeleton as causing entity in its
		// damage source.
		host.server().getPluginManager().callEvent(new EntityDamageByEntityEvent(arrow, alice, DamageCause.PROJECTILE, DamageSourceImpl.of(skeleton), 5));
		// The death event starts with a generic message, so a changed prefix can only come from
		// the event's listener.
		PlayerDeathEvent death = new PlayerDeathEvent(alice, List.of(), Component.text("Alice died"));
		host.server().getPluginManager().callEvent(death);
		// The message is turned into plain text, so only its wording is checked and not its
		// formatting.
		assertTrue(PlainTextComponentSerializer.plainText().serialize(death.deathMessage()).startsWith("Alice got shot by a skeleton"));
	}
}
