/*
 * Checks that activation spawns a bat carrying a black-clad skeleton named Batman, placed on a
 * block ahead and targeting the player.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.*;
import standin.Host;

class BatmanTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void blackSkeletonRidesBatAhead() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		// The bat is expected on top of this stone block, at its center.
		alice.getWorld().getBlockAt(0, 64, 4).setType(Material.STONE);
		TestHost.activate(TestHost.get(host, Batman.class));
		Bat bat = alice.getWorld().getEntitiesByClass(Bat.class).iterator().next();
		Skeleton skeleton = (Skeleton) bat.getPassengers().getFirst();
		// Block 0, 64, 4 gives x 0.5, y 64 + 1 = 65 and z 4.5.
		assertEquals(new Location(alice.getWorld(), 0.5, 65, 4.5), bat.getLocation());
		assertEquals(alice, bat.getTarget());
		assertEquals(Component.text("Batman", NamedTextColor.BLACK), skeleton.customName());
		// The helmet is leather, so its meta can be cast to read the dye color.
		var meta = (LeatherArmorMeta) skeleton.getEquipment().getHelmet().getItemMeta();
		assertEquals(Color.BLACK, meta.getColor());
	}
}
