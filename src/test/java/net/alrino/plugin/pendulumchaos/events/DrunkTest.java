/*
 * Checks the drunk event. It gives 200 ticks of nausea and, while active, drops single items out
 * of the inventory. All 41 slots start with full dirt stacks, so any slot can lose an item. The
 * final count checks that no item is lost or duplicated.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class DrunkTest {
	private Host host;

	@BeforeEach
	void start() throws Exception { host = TestHost.start(); }

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void nauseaAndSingleItemsSlipAwayWhileActive() {
		Player alice = host.join("Alice");
		for (int i = 0; i < 41; i++) alice.getInventory().setItem(i, new ItemStack(Material.DIRT, 64));
		TestHost.activate(TestHost.get(host, Drunk.class));
		assertEquals(200, alice.getPotionEffect(PotionEffectType.NAUSEA).getDuration());
		// 200 + 20 ticks run past the nausea duration.
		host.tick(200 + 20);
		var dropped = alice.getWorld().getEntitiesByClass(Item.class);
		int left = IntStream.range(0, 41).map(i -> alice.getInventory().getItem(i).getAmount()).sum();
		// The range accepts a varying number of drops while requiring more than 20 and at most
		// 200.
		assertTrue(dropped.size() > 20 && dropped.size() <= 200, "dropped " + dropped.size());
		dropped.forEach(item -> assertEquals(new ItemStack(Material.DIRT, 1), item.getItemStack()));
		// Every dropped entity holds exactly one dirt, so the items left plus the drops must equal
		// 41 * 64 = 2624.
		assertEquals(41 * 64, left + dropped.size());
	}
}
