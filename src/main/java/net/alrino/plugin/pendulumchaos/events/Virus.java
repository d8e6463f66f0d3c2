/*
 * When the event is activated for a player, it starts a per-player timer and picks a block
 * material: the main-hand item first, otherwise a block item from the inventory. That player's
 * Infection turns the block under their feet into the material while seeds remain, and on a fixed
 * interval spreads from a random infected block to a random neighbour. Materials in use by any
 * infection are reference-counted and passed to every infection as a protected set, so one
 * infection never converts another's blocks. Each tick updates the infections of active players,
 * then drops those whose timer is ending, then advances the timer; quitting cancels the timer and
 * drops the infection too.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Virus")
@EditionSpecific(edition = Edition.OHNE, differentName = "Virus")
public class Virus extends AbstractEvent<Virus.Configuration> implements EventTimerDisplay {
	
	private final EventTimer eventTimer = new EventTimer();
	/**
	 * Holds one infection per player; a repeated activation adds seeds to the existing infection
	 * and keeps its material.
	 */
	private final Map<Player, Infection> infections = new HashMap<>();
	/**
	 * Counts how many live infections use each material; its keys are the protected set used in
	 * onTick.
	 */
	private final Map<Material, Integer> targetMaterialRefs = new HashMap<>();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		// Clamped to at least one second and converted at 20 ticks per second, e.g. 15 s gives 300
		// ticks and a configured 0 gives 20.
		var ticks = Math.max(1, getConfig().getDurationInSeconds()) * 20;
		// The timer starts even when no material is found; onTick then skips that player because
		// no infection exists.
		eventTimer.add(player, ticks);
		var infection = infections.get(player);
		if (infection == null) {
			var material = getTargetMaterial(player);
			if (material == null) return;
			infection = new Infection(material);
			infections.put(player, infection);
			// Counted only when an infection is created, matching the single decrement in
			// removeInfection.
			incrementTargetMaterialRef(material);
		}
		infection.addSeeds(getInfectionsPerPlayer());
	}
	
	private int getInfectionsPerPlayer() {
		return Math.max(1, getConfig().getInfectionsPerPlayer());
	}
	
	private int getTicksBetweenSpread() {
		return Math.max(1, getConfig().getTicksBetweenSpread());
	}
	
	private void incrementTargetMaterialRef(Material material) {
		targetMaterialRefs.merge(material, 1, Integer::sum);
	}
	
	/**
	 * Drops the key at one reference so the key set holds only materials still in use; a material
	 * with no count is ignored.
	 */
	private void decrementTargetMaterialRef(Material material) {
		var existing = targetMaterialRefs.get(material);
		if (existing == null) return;
		if (existing <= 1) targetMaterialRefs.remove(material);
		else targetMaterialRefs.put(material, existing - 1);
	}
	
	private Material getTargetMaterial(Player player) {
		var handItem = player.getInventory().getItemInMainHand();
		if (handItem != null && handItem.getType() != Material.AIR && handItem.getType().isBlock()) {
			return handItem.getType();
		}
		// Samples up to 32 random slots, repeats possible; the linear scan below still finds a
		// block if the inventory holds any.
		var randomBlockItem = findRandomBlockInInventory(player, 32);
		if (randomBlockItem != null) return randomBlockItem.getType();
		var anyBlockItem = findFirstBlockInInventory(player);
		if (anyBlockItem != null) return anyBlockItem.getType();
		return null;
	}
	
	private ItemStack findRandomBlockInInventory(Player player, int retries) {
		var contents = player.getInventory().getContents();
		for (int i = 0; i < retries; i++) {
			var randomSlot = (int) (Math.random() * contents.length);
			var item = contents[randomSlot];
			if (item == null) continue;
			if (item.getType() == Material.AIR) continue;
			if (!item.getType().isBlock()) continue;
			return item;
		}
		return null;
	}
	
	private ItemStack findFirstBlockInInventory(Player player) {
		for (var item : player.getInventory().getContents()) {
			if (item == null) continue;
			if (item.getType() == Material.AIR) continue;
			if (!item.getType().isBlock()) continue;
			return item;
		}
		return null;
	}
	
	@Override
	public void onTick() {
		// Read before eventTimer.onTick advances the timer; cleanup acts on this snapshot.
		var ending = eventTimer.getEnding();
		var protectedMaterials = targetMaterialRefs.keySet();
		for (var player : eventTimer.getActive()) {
			var infection = infections.get(player);
			if (infection == null) continue;
			// The step underfoot runs first, so a block just stepped on can already serve as a
			// spread source this tick.
			infection.onPlayerTick(player, protectedMaterials);
			infection.onTick(protectedMaterials);
		}
		cleanupEndingPlayers(ending);
		eventTimer.onTick();
	}
	
	private void cleanupEndingPlayers(Collection<Player> ending) {
		for (var player : ending) {
			removeInfection(player);
		}
	}
	
	private void removeInfection(Player player) {
		var infection = infections.remove(player);
		if (infection == null) return;
		decrementTargetMaterialRef(infection.getTargetMaterial());
	}
	
	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event) {
		var player = event.getPlayer();
		if (!eventTimer.isActive(player)) return;
		eventTimer.cancel(player);
		removeInfection(player);
	}
	
	/**
	 * The six face neighbours only; spreading never moves diagonally.
	 */
	private static final BlockFace[] directions = new BlockFace[] {
			BlockFace.UP,
			BlockFace.DOWN,
			BlockFace.NORTH,
			BlockFace.WEST,
			BlockFace.EAST,
			BlockFace.SOUTH
	};
	
	private class Infection {
		
		private final Material targetMaterial;
		private final Set<Block> infectedBlocks = new HashSet<>();
		/**
		 * Seeds limit only conversions underfoot; spreading uses none, so growth continues until
		 * the infection is removed.
		 */
		private int seedsLeft;
		private int ticksUntilSpread;
		
		private Infection(Material targetMaterial) {
			this.targetMaterial = targetMaterial;
			this.ticksUntilSpread = getTicksBetweenSpread();
		}
		
		private Material getTargetMaterial() {
			return targetMaterial;
		}
		
		private void addSeeds(int seeds) {
			seedsLeft += Math.max(0, seeds);
		}
		
		private void onPlayerTick(Player player, Set<Material> protectedMaterials) {
			// Dropping 0.05 below the feet selects the block being stood on rather than the space
			// the player occupies.
			var block = player.getLocation().add(0, -0.05, 0).getBlock();
			var type = block.getType();
			if (type == Material.AIR) return;
			// Blocks of another infection's material are left alone; this infection's own material
			// passes through to the next check.
			if (protectedMaterials.contains(type) && type != targetMaterial) return;
			// A block already of the target material joins the spread sources without costing a
			// seed.
			if (type == targetMaterial) {
				infectedBlocks.add(block);
				return;
			}
			if (seedsLeft <= 0) return;
			block.setType(targetMaterial);
			infectedBlocks.add(block);
			seedsLeft--;
		}
		
		private void onTick(Set<Material> protectedMaterials) {
			// With ticksBetweenSpread 3, the counter goes 3, 2, 1, and the spread runs on every
			// third tick before resetting.
			ticksUntilSpread--;
			if (ticksUntilSpread > 0) return;
			ticksUntilSpread = getTicksBetweenSpread();
			spreadOnce(protectedMaterials);
		}
		
		private void spreadOnce(Set<Material> protectedMaterials) {
			// There is nothing to spread from until the player has stood on a convertible or
			// matching block.
			if (infectedBlocks.isEmpty()) return;
			var sourceBlock = RandomEntry.from(infectedBlocks);
			var direction = RandomEntry.from(directions);
			var newBlock = sourceBlock.getRelative(direction);
			var type = newBlock.getType();
			if (type == Material.AIR) return;
			// An already infected neighbour ends this round's attempt; no retry happens within the
			// same tick.
			if (infectedBlocks.contains(newBlock)) return;
			if (protectedMaterials.contains(type) && type != targetMaterial) return;
			infectedBlocks.add(newBlock);
			// A neighbour that already has the target material joins the set without being
			// rewritten.
			if (type == targetMaterial) return;
			newBlock.setType(targetMaterial);
		}
		
	}
	
	/**
	 * The spread interval and the seed count are clamped to at least one by the helpers above, and
	 * the duration when activating.
	 */
	@Getter
	public static class Configuration extends StandardEventConfiguration {
		
		private int durationInSeconds;
		private int infectionsPerPlayer;
		private int ticksBetweenSpread;
		
	}
	
	@Override
	public TickTimerForPlayer getDisplayTimer() {
		return eventTimer;
	}
	
}
