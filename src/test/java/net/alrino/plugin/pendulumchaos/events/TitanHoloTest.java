/*
 * Checks that TitanHolo fills slots 0 to 4 with five diamond tools, each marked by a lore line. A
 * copy of one of those tools, held in the off hand of a creative-mode player, must turn into the
 * wooden version without lore after one tick, while the original stays unchanged.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.ServerImpl;

class TitanHoloTest {
	private Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void givesMarkedDiamondToolsThatTurnWoodenInHandsWithoutATimer() throws Exception {
		host = TestHost.start();
		PlayerInventory alice = host.join("Alice").getInventory();
		Player bob = host.join("Bob");
		bob.setGameMode(GameMode.CREATIVE);
		TestHost.activate(TestHost.get(host, TitanHolo.class));
		// Each entry joins the item type with the lore's first line after a fixed prefix is
		// removed, which leaves the tool kind. The set must hold one of each of the five tools.
		assertEquals(Set.of("DIAMOND_AXE AXE", "DIAMOND_PICKAXE PICKAXE", "DIAMOND_SHOVEL SHOVEL", "DIAMOND_HOE HOE", "DIAMOND_SWORD SWORD"),
				IntStream.range(0, 5).mapToObj(alice::getItem).map(i -> i.getType() + " "
						+ ServerImpl.plain(i.getItemMeta().lore().get(0)).replace("Titan (Holo) | Katowice 2014 - ", "")).collect(Collectors.toSet()));
		// A clone goes to Bob, so Alice's stack remains a separate object for the later
		// comparison.
		ItemStack tool = alice.getItem(0).clone();
		bob.getInventory().setItemInOffHand(tool);
		host.tick(1);
		assertEquals(tool, alice.getItem(0));
		ItemStack wooden = bob.getInventory().getItemInOffHand();
		// The wooden type comes from swapping DIAMOND for WOODEN in the name, so DIAMOND_AXE
		// becomes WOODEN_AXE, and the lore must be gone.
		assertEquals(tool.getType().name().replace("DIAMOND", "WOODEN"), wooden.getType().name());
		assertEquals(null, wooden.getItemMeta().lore());
	}
}
