/*
 * Activates the event and checks that the dropped item is a potion named Small Rejuicer with its
 * extra tooltip hidden. Drinking a plain potion and then the dropped one gives no effect at once,
 * and one tick later exactly one effect is active.
 */
package net.alrino.plugin.pendulumchaos.events;

import static org.junit.jupiter.api.Assertions.*;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import standin.Host;

class SmallRejuicerTest {
	Host host;

	@AfterEach
	void stop() { host.stop(); }

	@Test
	void dropsAWaterPotionWhoseHiddenEffectAppliesAfterDrinking() throws Exception {
		host = TestHost.start();
		Player alice = host.join("Alice");
		TestHost.activate(TestHost.get(host, SmallRejuicer.class));
		ItemStack potion = alice.getWorld().getEntitiesByClass(Item.class).iterator().next().getItemStack();
		assertEquals(Material.POTION, potion.getType());
		assertEquals(Component.text("Small Rejuicer"), potion.getItemMeta().customName());
		assertTrue(potion.getItemMeta().hasItemFlag(ItemFlag.HIDE_ADDITIONAL_TOOLTIP));
		// A plain, unnamed potion is consumed first for comparison; it must add no effect.
		host.server().getPluginManager().callEvent(new PlayerItemConsumeEvent(alice, new ItemStack(Material.POTION), EquipmentSlot.HAND));
		host.server().getPluginManager().callEvent(new PlayerItemConsumeEvent(alice, potion, EquipmentSlot.HAND));
		assertTrue(alice.getActivePotionEffects().isEmpty());
		// The effect is only applied on the next tick, so the check right after drinking sees no
		// active effects.
		host.tick(1);
		assertEquals(1, alice.getActivePotionEffects().size());
	}
}
