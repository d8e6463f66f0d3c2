/*
 * Checks that Hydra, while active, answers a mob death credited to a player by spawning two more
 * of that mob at the death spot. Deaths before activation and deaths without a killing entity are
 * left alone.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.*;
import standin.DamageSourceImpl;
import standin.Host;

class HydraTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void mobsKilledByAnActivePlayerComeBackTwice() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Zombie zombie = alice.getWorld().spawn(alice.getLocation().add(3, 0, 0), Zombie.class);
		// The same event object, with Alice as the damage source, is fired before and after
		// activation, so only the event's state differs between the two calls.
		EntityDeathEvent death = new EntityDeathEvent(zombie, DamageSourceImpl.of(alice), List.of());
		host.server().getPluginManager().callEvent(death);
		// The zombie entity is never removed, so a count of 1 means nothing new was spawned.
		assertEquals(1, alice.getWorld().getEntitiesByClass(Zombie.class).size());
		TestHost.activate(TestHost.get(host, Hydra.class));
		// A death with a null causing entity spawns no copies even while the event is active.
		host.server().getPluginManager().callEvent(new EntityDeathEvent(zombie, DamageSourceImpl.of(null), List.of()));
		assertEquals(1, alice.getWorld().getEntitiesByClass(Zombie.class).size());
		host.server().getPluginManager().callEvent(death);
		// A count of 3 is the original zombie plus two copies.
		assertEquals(3, alice.getWorld().getEntitiesByClass(Zombie.class).size());
		// Every zombie, copies included, sits at x 3.5, the dead zombie's own x, so copies spawn
		// where it died.
		assertTrue(alice.getWorld().getEntitiesByClass(Zombie.class).stream().allMatch(z -> z.getLocation().getX() == 3.5));
	}
}
