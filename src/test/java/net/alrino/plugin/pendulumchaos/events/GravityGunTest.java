/*
 * Exercises GravityGun end to end. Activation drops a gun item for each player. A right click
 * grabs the entity the gun aims at and later ticks pull it toward the holder, a second click
 * throws it, and a block click while looking down tears the ground block loose as a falling block.
 * The second test shows that a grab by another gun takes the held entity away from its first
 * holder.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.items.CustomItem;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import standin.Host;

class GravityGunTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void grabsAndThrowsWhatTheGunPointsAt() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, GravityGun.class));
		// The gun arrives as a dropped item, so its stack is put in slot 0 and the dropped entity
		// is removed, leaving Alice holding the only copy.
		Item gun = alice.getWorld().getEntitiesByClass(Item.class).iterator().next();
		// isItem identifies the custom gun from its item stack using the plugin instance.
		assertTrue(CustomItem.GRAVITY_GUN.isItem(host.plugin(), gun.getItemStack()));
		alice.getInventory().setItem(0, gun.getItemStack());
		gun.remove();
		// The zombie stands five blocks ahead on +Z, the direction the player faces at yaw 0.
		Zombie zombie = alice.getWorld().spawn(alice.getLocation().add(0, 0, 5), Zombie.class);
		PlayerInteractEvent click = new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR);
		host.server().getPluginManager().callEvent(click);
		// The interact event comes back cancelled, which shows the gun handled the click itself.
		assertTrue(click.isCancelled());
		host.tick(1);
		// One tick later the zombie moves toward the player (negative Z) and upward, so it is
		// being pulled in and lifted while held.
		assertTrue(zombie.getVelocity().getZ() < 0 && zombie.getVelocity().getY() > 0);
		host.tick(10);
		host.server().getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		// The second click throws the zombie along the look direction. Yaw 0 and pitch 0 point
		// along +Z, and a speed of 3 gives exactly (0, 0, 3).
		assertEquals(new Vector(0, 0, 3), zombie.getVelocity());
		Location down = alice.getLocation();
		// Pitch 90 looks straight down, so the next block click aims at the grass under the player
		// at y 63.
		down.setPitch(90);
		alice.teleport(down);
		host.tick(10);
		host.server().getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK));
		// The grass block is gone from the world and comes back as a falling block with the same
		// material, so the gun lifts real blocks as well as entities.
		assertEquals(Material.AIR, alice.getWorld().getBlockAt(0, 63, 0).getType());
		FallingBlock block = alice.getWorld().getEntitiesByClass(FallingBlock.class).iterator().next();
		assertEquals(Material.GRASS_BLOCK, block.getBlockData().getMaterial());
	}

	@Test
	void aSecondGunTakesWhatTheFirstHolds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice"), bob = host.join("Bob");
		TestHost.activate(TestHost.get(host, GravityGun.class));
		// Activation drops two guns, one for each player, and each player gets one in slot 0.
		List<Item> guns = List.copyOf(alice.getWorld().getEntitiesByClass(Item.class));
		alice.getInventory().setItem(0, guns.get(0).getItemStack());
		bob.getInventory().setItem(0, guns.get(1).getItemStack());
		guns.forEach(Item::remove);
		Zombie zombie = alice.getWorld().spawn(alice.getLocation().add(0, 0, 5), Zombie.class);
		// Alice grabs the zombie first, then Bob's click aims at the same zombie.
		host.server().getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		host.server().getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR));
		host.tick(10);
		host.server().getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR));
		// Bob's next click throws the zombie at (0, 0, 3), so his grab must have taken it from
		// Alice's gun.
		assertEquals(new Vector(0, 0, 3), zombie.getVelocity());
	}
}
