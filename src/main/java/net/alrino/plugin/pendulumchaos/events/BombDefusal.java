/*
 * Puts a cursed carved-pumpkin "C4" helmet on every player and starts one shared 40-second
 * countdown. Each tick, onTick counts down and broadcasts every whole second, and at zero it blows
 * up every carrier still armed. Another player hitting a carrier defuses that bomb and gives back
 * the saved helmet. Quitting and dying also clear a player's bomb, and the bombs map, keyed by
 * player UUID, is the state these handlers share with the tick loop.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@PendulumEvent(name = "Bomb Defusal")
public class BombDefusal extends AbstractEvent<StandardEventConfiguration> {

	private static final int COUNTDOWN_SECONDS = 40;
	private static final float EXPLOSION_POWER = 6.0F;

	private static final String BOMB_NAME = "C4";

	/**
	 * An entry means the player is currently armed. It holds the helmet they wore before, so it
	 * can be put back or dropped.
	 */
	private final Map<UUID, Bomb> bombs = new HashMap<>();
	/**
	 * Zero means no countdown is running. Activation sets it to 800, which is 40 seconds at 20
	 * ticks per second.
	 */
	private int globalCountdownTicksLeft = 0;

	@Override
	protected void activateForAllPlayers(EventContext context, List<Player> players) {
		// A lone player could never be defused, so with zero or one player nothing is planted.
		// This matches isAvailable.
		if (players.size() <= 1) {
			return;
		}

		for (Player player : players) {
			plantBomb(player);
		}

		globalCountdownTicksLeft = COUNTDOWN_SECONDS * 20;
		broadcast("Bomb timer: " + COUNTDOWN_SECONDS);
	}

	private void plantBomb(Player target) {
		UUID uuid = target.getUniqueId();
		// Skipping an armed player keeps the saved helmet from being overwritten with the bomb
		// itself.
		if (bombs.containsKey(uuid)) {
			return;
		}

		ItemStack oldHelmet = target.getInventory().getHelmet();
		// The helmet is cloned so the saved copy stays the same after the inventory slot is
		// replaced.
		oldHelmet = oldHelmet == null ? null : oldHelmet.clone();

		bombs.put(uuid, new Bomb(uuid, oldHelmet));

		target.getInventory().setHelmet(createBombHelmet());

		broadcast("The bomb has been planted on " + target.getName());
	}

	@Override
	public void onTick() {
		// Once every bomb is gone, the countdown is reset to zero so it cannot resume.
		if (globalCountdownTicksLeft <= 0 || bombs.isEmpty()) {
			if (bombs.isEmpty()) {
				globalCountdownTicksLeft = 0;
			}
			return;
		}

		globalCountdownTicksLeft--;

		// Announcements fall on multiples of 20, so starting from 800 they read 39, 38 and so on
		// down to 1. Zero is announced once below.
		if (globalCountdownTicksLeft > 0 && globalCountdownTicksLeft % 20 == 0) {
			broadcast("Bomb timer: " + (globalCountdownTicksLeft / 20));
		}

		if (globalCountdownTicksLeft > 0) {
			return;
		}

		broadcast("Bomb timer: 0");

		// The loop runs over a copy because offline entries are removed while it iterates.
		for (Bomb bomb : List.copyOf(bombs.values())) {
			Player target = Bukkit.getPlayer(bomb.target);
			if (target == null || !target.isOnline()) {
				bombs.remove(bomb.target, bomb);
				continue;
			}

			// The explosion is power 6, sets no fires, breaks blocks and names the carrier as its
			// source. The entry is then removed by onPlayerDeath when ensureDead kills the
			// carrier.
			target.getWorld().createExplosion(target.getLocation(), EXPLOSION_POWER, false, true, target);
			ensureDead(target);
		}
	}

	@EventHandler
	public void onPunchBombCarrier(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Player target)) {
			return;
		}

		Bomb bomb = bombs.get(target.getUniqueId());
		if (bomb == null) {
			return;
		}

		// Only a direct hit from a player counts, so a projectile does not defuse. Self-damage is
		// also ignored. The damage event is not cancelled.
		if (!(event.getDamager() instanceof Player defuser)) {
			return;
		}

		if (defuser.getUniqueId().equals(target.getUniqueId())) {
			return;
		}

		bombs.remove(target.getUniqueId());
		restoreHelmet(target, bomb);
		broadcast("The bomb on " + target.getName() + " has been defused!");
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Removing the entry and restoring the helmet keeps a leaving player from holding onto the
		// bomb item.
		Bomb bomb = bombs.remove(player.getUniqueId());
		if (bomb == null) {
			return;
		}

		restoreHelmet(player, bomb);
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getPlayer();
		Bomb bomb = bombs.remove(player.getUniqueId());
		if (bomb == null) {
			return;
		}

		// The bomb is taken out of the drops and replaced by the saved helmet, unless that slot
		// was empty or air.
		event.getDrops().removeIf(BombDefusal::isBombHelmet);
		if (bomb.oldHelmet != null && bomb.oldHelmet.getType() != Material.AIR) {
			event.getDrops().add(bomb.oldHelmet);
		}
	}

	private void restoreHelmet(Player target, Bomb bomb) {
		target.getInventory().setHelmet(bomb.oldHelmet);
	}

	private static void ensureDead(Player player) {
		if (player.isDead()) {
			return;
		}

		// Clearing the no-damage ticks lets the lethal hit land even right after other damage.
		// setHealth(0) is the fallback if damage alone does not kill.
		player.setNoDamageTicks(0);
		player.damage(10_000);
		if (!player.isDead()) {
			player.setHealth(0.0);
		}
	}

	private static ItemStack createBombHelmet() {
		ItemStack pumpkin = new ItemStack(Material.CARVED_PUMPKIN);
		ItemMeta meta = pumpkin.getItemMeta();
		meta.displayName(Component.text(BOMB_NAME));
		// Curse of Binding keeps the pumpkin from being taken off by hand, so defusing is the only
		// way out.
		meta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
		pumpkin.setItemMeta(meta);
		return pumpkin;
	}

	private static boolean isBombHelmet(ItemStack stack) {
		// All three checks, the type, the binding curse and the plain-text name "C4", must match
		// before an item counts as the bomb.
		if (stack == null || stack.getType() != Material.CARVED_PUMPKIN) {
			return false;
		}
		ItemMeta meta = stack.getItemMeta();
		if (meta == null || !meta.hasEnchant(Enchantment.BINDING_CURSE)) {
			return false;
		}
		var name = meta.displayName();
		if (name == null) {
			return false;
		}
		return PlainTextComponentSerializer.plainText().serialize(name).equals(BOMB_NAME);
	}

	private static void broadcast(String message) {
		var component = Component.text(message);
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.sendMessage(component);
		}
	}

	@Override
	public boolean isAvailable() {
		// The event needs at least two eligible players, so someone is always available to defuse.
		return this.getEligeblePlayers().size() > 1;
	}

	private static class Bomb {
		private final UUID target;
		private final ItemStack oldHelmet;

		private Bomb(UUID target, ItemStack oldHelmet) {
			this.target = target;
			this.oldHelmet = oldHelmet;
		}
	}

}
