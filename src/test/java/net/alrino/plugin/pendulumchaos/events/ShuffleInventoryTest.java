/*
 * Fills the first five slots with different stacks, activates the event and compares the slot
 * contents, as strings, before, after 300 ticks and 5 ticks later.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import net.alrino.plugin.pendulumchaos.TestHost;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class ShuffleInventoryTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	List<String> slots(Player player) {
		// Slots 0 to 40 are read, and Objects.toString turns an empty slot's null into the text
		// "null", so empty slots take part in the comparison.
		return IntStream.range(0, 41).mapToObj(i -> Objects.toString(player.getInventory().getItem(i))).toList();
	}

	@Test
	void shufflesTheSameItemsFor15Seconds() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		Material[] types = { Material.DIAMOND, Material.STONE, Material.APPLE, Material.BREAD, Material.COAL };
		for (int i = 0; i < types.length; i++) alice.getInventory().setItem(i, new ItemStack(types[i], i + 1));
		List<String> before = slots(alice);
		TestHost.activate(TestHost.get(host, ShuffleInventory.class));
		host.tick(300);
		List<String> after = slots(alice);
		assertNotEquals(before, after);
		// Sorted, both lists match, so the items were moved around but none were added or lost.
		assertEquals(before.stream().sorted().toList(), after.stream().sorted().toList());
		host.tick(5);
		// Five more ticks leave the layout unchanged, so shuffling has stopped by tick 300.
		assertEquals(after, slots(alice));
	}
}
