/*
 * Replaces each stack in a player's main inventory and offhand whose material is in
 * MaterialCollections.digestibleFoods with an equal-sized stack of cookies named Cornstarch and
 * drawn with the iron nugget model. If the player carried none of those foods, ten such cookies
 * are dropped at the player's feet and a message is sent instead. Every cookie made here carries a
 * byte marker under nuggetMarkerKey, which lets onConsume recognise it when eaten and deal fixed
 * damage shortly afterwards. The key is created in eventInit and shared by the item factory and
 * the consume listener, so both paths do nothing until initialization has run.
 */
package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.materials.MaterialCollections;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventBackground;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

@PendulumEvent(name = "Cornstarch")
@EditionSpecific(edition = Edition.OHNE, differentName = "Cornstarch Incident")
public class CornstarchIncident extends AbstractEvent<StandardEventConfiguration>
{
	
	/**
	 * Raw damage passed to Player.damage for each marked cookie eaten; 2 health points equal one
	 * heart.
	 */
	private static final int DAMAGE_PER_NUGGET = 2;
	private static final NamespacedKey IRON_NUGGET_ITEM_MODEL = NamespacedKey.minecraft("iron_nugget");
	
	/**
	 * Null until eventInit runs; activateForPlayer and onConsume both return early in that case.
	 */
	private NamespacedKey nuggetMarkerKey;
	
	@Override
	public void eventInit(EventBackground background, PluginConfiguration pluginConfiguration)
	{
		super.eventInit(background, pluginConfiguration);
		
		nuggetMarkerKey = new NamespacedKey(background.getPlugin(), "cornstarch_incident_nugget");
	}
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// event has not been initialized yet
		if (nuggetMarkerKey == null)
			return;
		
		boolean hadFood = false;
		
		PlayerInventory inventory = player.getInventory();
		
		// Slots 0 to 35 cover the hotbar and main storage only, so armor slots are skipped and the
		// offhand is handled separately below.
		for (int slot = 0; slot < 36; slot++)
		{
			ItemStack item = inventory.getItem(slot);
			
			if (item == null)
				continue;
			
			if (item.getType() == Material.AIR)
				continue;
			
			if (MaterialCollections.digestibleFoods.contains(item.getType()))
			{
				hadFood = true;
				// The replacement keeps the original count, so a stack of 12 bread becomes 12
				// cookies.
				inventory.setItem(slot, createCornstarchCookie(item.getAmount()));
			}
		}
		
		ItemStack offhand = inventory.getItemInOffHand();
		if (offhand != null && offhand.getType() != Material.AIR && MaterialCollections.digestibleFoods.contains(offhand.getType()))
		{
			hadFood = true;
			inventory.setItemInOffHand(createCornstarchCookie(offhand.getAmount()));
		}
		
		if (!hadFood)
		{
			player.getWorld().dropItemNaturally(player.getLocation(), createCornstarchCookie(10));
			player.sendMessage(Component.text("Cornstarch has been delivered!"));
		}
	}
	
	private ItemStack createCornstarchCookie(int amount)
	{
		ItemStack cookie = new ItemStack(Material.COOKIE, amount);
		ItemMeta meta = cookie.getItemMeta();
		meta.customName(Component.text("Cornstarch"));
		meta.setItemModel(IRON_NUGGET_ITEM_MODEL);
		meta.getPersistentDataContainer().set(nuggetMarkerKey, PersistentDataType.BYTE, (byte) 1);
		cookie.setItemMeta(meta);
		return cookie;
	}
	
	/**
	 * MONITOR with ignoreCancelled means only consumptions that no other listener cancelled lead
	 * to damage.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onConsume(PlayerItemConsumeEvent event)
	{
		// event has not been initialized yet
		if (nuggetMarkerKey == null)
			return;
		
		ItemStack item = event.getItem();
		if (item == null || item.getType() != Material.COOKIE)
			return;
		
		ItemMeta meta = item.getItemMeta();
		if (meta == null)
			return;
		
		PersistentDataContainer pdc = meta.getPersistentDataContainer();
		Byte marker = pdc.get(nuggetMarkerKey, PersistentDataType.BYTE);
		
		if (marker == null || marker != (byte) 1)
		{
			// not our cornstarch, ignore
			return;
		}
		
		// The damage is deferred through runLater instead of being applied inside the consume
		// event itself.
		runLater(1, () ->
		{
			Player player = event.getPlayer();
			
			// Absorption counts toward survival: with 1.5 health and no absorption, 1.5 - 2 <= 0,
			// so the custom death message is set first; with 2 health and 1 absorption, 3 - 2 = 1,
			// so no message is set.
			double effectiveHealth = player.getHealth() + player.getAbsorptionAmount();
			
			if (effectiveHealth - DAMAGE_PER_NUGGET <= 0.0)
			{
				this.getBackground().getDeathMessageModule().setDeathMessageForNextTick(player, Component.textOfChildren(player.displayName(), Component.text(" choked to death by eating packaging foam.")));
			}
			
			player.damage(DAMAGE_PER_NUGGET);
		});
	}
	
	public static class Configuration extends StandardEventConfiguration
	{
		
	}
	
}
