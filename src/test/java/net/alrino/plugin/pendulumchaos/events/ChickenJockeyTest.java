/*
 * Checks that the event moves a player onto a stone sky arena with a chicken jockey, protects the
 * arena, and returns the winner.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.*;
import standin.Host;

class ChickenJockeyTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void fightsAJockeyOnASkyArenaAndReturnsTheWinner() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		host.join("Bob");
		TestHost.activate(TestHost.get(host, ChickenJockey.class));
		// The arena floor is at 213, so the player stands at 214.
		assertEquals(214, alice.getLocation().getY());
		var world = alice.getWorld();
		assertEquals(Material.STONE, world.getBlockAt(0, 213, 0).getType());
		// Picks the chicken 4 blocks from Alice, whose rider is the zombie to fight.
		Chicken chicken = world.getEntitiesByClass(Chicken.class).stream()
				.filter(c -> c.getLocation().distance(alice.getLocation()) == 4).findFirst().orElseThrow();
		Zombie zombie = (Zombie) chicken.getPassengers().get(0);
		// Breaking the arena floor under Alice must be cancelled.
		var breaking = new BlockBreakEvent(world.getBlockAt(0, 213, 0), alice);
		host.server().getPluginManager().callEvent(breaking);
		assertTrue(breaking.isCancelled());
		zombie.damage(100);
		assertTrue(TestHost.state(alice).messages().contains("You won! Teleporting back..."));
		// After the win the player is back at 64 within 100 ticks.
		host.tick(100);
		assertEquals(64, alice.getLocation().getY());
	}
}
