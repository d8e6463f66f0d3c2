/*
 * Reverses mob drops: when the event fires for a player, every inventory stack whose material
 * appears in a mob's drop table is removed and turned into a count of that mob, and those mobs are
 * then spawned at the player's position. A per-instance list of drop tables, built once by the
 * instance initializer, maps each entity type to materials with a minimum and maximum count. Each
 * activation uses a fresh factory that adds up fractional mob counts over all consumed stacks
 * before anything spawns, so several stacks of one material add up.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;
import obromex.library.commons.misc.Ender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

@PendulumEvent(name = "Unbutcher")
public class Unbutcher extends AbstractEvent<Unbutcher.Configuration> {

	/**
	 * Shared by every activation of this event instance and reordered in place by each consume
	 * call, so the list order carries no meaning; it holds one table per entity type.
	 */
	private List<EntityDropTable> allEntityDrops = new ArrayList<>();

	{
		{
			// Each nested block lists one entity's drops, each a material with a minimum and
			// maximum count, and wraps them in an EntityDropTable, which copies the list, so later
			// changes to the local list would not reach the table.
			final List<Drop> cowDrops = new ArrayList<>();
			cowDrops.add(new Drop(Material.BEEF, 1, 1));
			cowDrops.add(new Drop(Material.COOKED_BEEF, 1, 1));
			cowDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable cowTable = new EntityDropTable(EntityType.COW, cowDrops);
			allEntityDrops.add(cowTable);
		}
		{
			final List<Drop> beeDrops = new ArrayList<>();
			beeDrops.add(new Drop(Material.HONEY_BOTTLE, 1, 1));
			beeDrops.add(new Drop(Material.BEE_NEST, 1, 1));
			final EntityDropTable beeTable = new EntityDropTable(EntityType.BEE, beeDrops);
			allEntityDrops.add(beeTable);
		}
		{
			final List<Drop> camelDrops = new ArrayList<>();
			// LEATHER is also listed for cow, donkey, horse, llama, mule and trader llama; which
			// of these a leather stack becomes is decided by the shuffle in consume.
			camelDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable camelTable = new EntityDropTable(EntityType.CAMEL, camelDrops);
			allEntityDrops.add(camelTable);
		}
		{
			final List<Drop> chickenDrops = new ArrayList<>();
			chickenDrops.add(new Drop(Material.FEATHER, 1, 1));
			chickenDrops.add(new Drop(Material.CHICKEN, 1, 1));
			chickenDrops.add(new Drop(Material.COOKED_CHICKEN, 1, 1));
			final EntityDropTable chickenTable = new EntityDropTable(EntityType.CHICKEN, chickenDrops);
			allEntityDrops.add(chickenTable);
		}
		{
			final List<Drop> codDrops = new ArrayList<>();
			codDrops.add(new Drop(Material.COD, 1, 1));
			codDrops.add(new Drop(Material.COOKED_COD, 1, 1));
			final EntityDropTable codTable = new EntityDropTable(EntityType.COD, codDrops);
			allEntityDrops.add(codTable);
		}
		{
			final List<Drop> donkeyDrops = new ArrayList<>();
			donkeyDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable donkeyTable = new EntityDropTable(EntityType.DONKEY, donkeyDrops);
			allEntityDrops.add(donkeyTable);
		}
		{
			final List<Drop> drownedDrops = new ArrayList<>();
			drownedDrops.add(new Drop(Material.NAUTILUS_SHELL, 1, 1));
			drownedDrops.add(new Drop(Material.GOLD_INGOT, 1, 1));
			final EntityDropTable drownedTable = new EntityDropTable(EntityType.DROWNED, drownedDrops);
			allEntityDrops.add(drownedTable);
		}
		{
			final List<Drop> goatDrops = new ArrayList<>();
			goatDrops.add(new Drop(Material.GOAT_HORN, 1, 1));
			final EntityDropTable goatTable = new EntityDropTable(EntityType.GOAT, goatDrops);
			allEntityDrops.add(goatTable);
		}
		{
			final List<Drop> glowSquidDrops = new ArrayList<>();
			glowSquidDrops.add(new Drop(Material.GLOW_INK_SAC, 1, 1));
			final EntityDropTable glowSquidTable = new EntityDropTable(EntityType.GLOW_SQUID, glowSquidDrops);
			allEntityDrops.add(glowSquidTable);
		}
		{
			final List<Drop> hoglinDrops = new ArrayList<>();
			hoglinDrops.add(new Drop(Material.CRIMSON_NYLIUM, 1, 1));
			hoglinDrops.add(new Drop(Material.WARPED_NYLIUM, 1, 1));
			final EntityDropTable hoglinTable = new EntityDropTable(EntityType.HOGLIN, hoglinDrops);
			allEntityDrops.add(hoglinTable);
		}
		{
			final List<Drop> horseDrops = new ArrayList<>();
			horseDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable horseTable = new EntityDropTable(EntityType.HORSE, horseDrops);
			allEntityDrops.add(horseTable);
		}
		{
			final List<Drop> ironGolemDrops = new ArrayList<>();
			ironGolemDrops.add(new Drop(Material.IRON_INGOT, 1, 1));
			ironGolemDrops.add(new Drop(Material.POPPY, 1, 1));
			final EntityDropTable ironGolemTable = new EntityDropTable(EntityType.IRON_GOLEM, ironGolemDrops);
			allEntityDrops.add(ironGolemTable);
		}
		{
			final List<Drop> llamaDrops = new ArrayList<>();
			llamaDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable llamaTable = new EntityDropTable(EntityType.LLAMA, llamaDrops);
			allEntityDrops.add(llamaTable);
		}
		{
			final List<Drop> mooshroomDrops = new ArrayList<>();
			// BEEF is shared with the cow table, so a beef stack becomes cows or mooshrooms at
			// random.
			mooshroomDrops.add(new Drop(Material.BEEF, 1, 1));
			mooshroomDrops.add(new Drop(Material.RED_MUSHROOM, 1, 1));
			final EntityDropTable mooshroomTable = new EntityDropTable(EntityType.MOOSHROOM, mooshroomDrops);
			allEntityDrops.add(mooshroomTable);
		}
		{
			final List<Drop> muleDrops = new ArrayList<>();
			muleDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable muleTable = new EntityDropTable(EntityType.MULE, muleDrops);
			allEntityDrops.add(muleTable);
		}
		{
			final List<Drop> phantomDrops = new ArrayList<>();
			phantomDrops.add(new Drop(Material.PHANTOM_MEMBRANE, 1, 1));
			final EntityDropTable phantomTable = new EntityDropTable(EntityType.PHANTOM, phantomDrops);
			allEntityDrops.add(phantomTable);
		}
		{
			final List<Drop> pigDrops = new ArrayList<>();
			pigDrops.add(new Drop(Material.PORKCHOP, 1, 1));
			pigDrops.add(new Drop(Material.COOKED_PORKCHOP, 1, 1));
			final EntityDropTable pigTable = new EntityDropTable(EntityType.PIG, pigDrops);
			allEntityDrops.add(pigTable);
		}
		{
			final List<Drop> pufferfishDrops = new ArrayList<>();
			pufferfishDrops.add(new Drop(Material.PUFFERFISH, 1, 1));
			final EntityDropTable pufferfishTable = new EntityDropTable(EntityType.PUFFERFISH, pufferfishDrops);
			allEntityDrops.add(pufferfishTable);
		}
		{
			final List<Drop> rabbitDrops = new ArrayList<>();
			rabbitDrops.add(new Drop(Material.RABBIT, 1, 1));
			rabbitDrops.add(new Drop(Material.COOKED_RABBIT, 1, 1));
			rabbitDrops.add(new Drop(Material.RABBIT_HIDE, 1, 1));
			rabbitDrops.add(new Drop(Material.RABBIT_FOOT, 1, 1));
			rabbitDrops.add(new Drop(Material.RABBIT_STEW, 1, 1));
			final EntityDropTable rabbitTable = new EntityDropTable(EntityType.RABBIT, rabbitDrops);
			allEntityDrops.add(rabbitTable);
		}
		{
			final List<Drop> ravagerDrops = new ArrayList<>();
			ravagerDrops.add(new Drop(Material.SADDLE, 1, 1));
			final EntityDropTable ravagerTable = new EntityDropTable(EntityType.RAVAGER, ravagerDrops);
			allEntityDrops.add(ravagerTable);
		}
		{
			final List<Drop> salmonDrops = new ArrayList<>();
			salmonDrops.add(new Drop(Material.SALMON, 1, 1));
			salmonDrops.add(new Drop(Material.COOKED_SALMON, 1, 1));
			final EntityDropTable salmonTable = new EntityDropTable(EntityType.SALMON, salmonDrops);
			allEntityDrops.add(salmonTable);
		}
		{
			final List<Drop> sheepDrops = new ArrayList<>();
			sheepDrops.add(new Drop(Material.MUTTON, 1, 1));
			sheepDrops.add(new Drop(Material.COOKED_MUTTON, 1, 1));
			sheepDrops.add(new Drop(Material.WHITE_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.BLACK_WOOL, 1, 1));
			// WHITE_WOOL and BLACK_WOOL already appear above; since consume stops at the first
			// matching drop, the repeats do not change how a wool stack is counted.
			sheepDrops.add(new Drop(Material.WHITE_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.BLACK_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.BLUE_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.BROWN_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.CYAN_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.GRAY_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.GREEN_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.LIGHT_BLUE_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.LIGHT_GRAY_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.LIME_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.MAGENTA_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.ORANGE_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.PINK_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.PURPLE_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.RED_WOOL, 1, 1));
			sheepDrops.add(new Drop(Material.YELLOW_WOOL, 1, 1));
			final EntityDropTable sheepTable = new EntityDropTable(EntityType.SHEEP, sheepDrops);
			allEntityDrops.add(sheepTable);
		}
		{
			final List<Drop> squidDrops = new ArrayList<>();
			squidDrops.add(new Drop(Material.INK_SAC, 1, 1));
			final EntityDropTable squidTable = new EntityDropTable(EntityType.SQUID, squidDrops);
			allEntityDrops.add(squidTable);
		}
		{
			final List<Drop> traderLlamaDrops = new ArrayList<>();
			traderLlamaDrops.add(new Drop(Material.LEATHER, 1, 1));
			final EntityDropTable traderLlamaTable = new EntityDropTable(EntityType.TRADER_LLAMA, traderLlamaDrops);
			allEntityDrops.add(traderLlamaTable);
		}
		{
			final List<Drop> tropicalFishDrops = new ArrayList<>();
			tropicalFishDrops.add(new Drop(Material.TROPICAL_FISH, 1, 1));
			final EntityDropTable tropicalFishTable = new EntityDropTable(EntityType.TROPICAL_FISH, tropicalFishDrops);
			allEntityDrops.add(tropicalFishTable);
		}
		{
			final List<Drop> armadilloDrops = new ArrayList<>();
			armadilloDrops.add(new Drop(Material.ARMADILLO_SCUTE, 1, 1));
			final EntityDropTable armadilloTable = new EntityDropTable(EntityType.ARMADILLO, armadilloDrops);
			allEntityDrops.add(armadilloTable);
		}
		{
			final List<Drop> turtleDrops = new ArrayList<>();
			turtleDrops.add(new Drop(Material.TURTLE_SCUTE, 1, 1));
			final EntityDropTable turtleTable = new EntityDropTable(EntityType.TURTLE, turtleDrops);
			allEntityDrops.add(turtleTable);
		}
		{
			final List<Drop> zombieDrops = new ArrayList<>();
			// ROTTEN_FLESH is also in the zombie villager and zombified piglin tables, so each
			// flesh stack goes to one of these three at random.
			zombieDrops.add(new Drop(Material.ROTTEN_FLESH, 1, 1));
			final EntityDropTable zombieTable = new EntityDropTable(EntityType.ZOMBIE, zombieDrops);
			allEntityDrops.add(zombieTable);
		}
		{
			final List<Drop> zombieVillagerDrops = new ArrayList<>();
			zombieVillagerDrops.add(new Drop(Material.ROTTEN_FLESH, 1, 1));
			final EntityDropTable zombieVillagerTable = new EntityDropTable(EntityType.ZOMBIE_VILLAGER, zombieVillagerDrops);
			allEntityDrops.add(zombieVillagerTable);
		}
		{
			final List<Drop> zombifiedPiglinDrops = new ArrayList<>();
			zombifiedPiglinDrops.add(new Drop(Material.ROTTEN_FLESH, 1, 1));
			final EntityDropTable zombifiedPiglinTable = new EntityDropTable(EntityType.ZOMBIFIED_PIGLIN, zombifiedPiglinDrops);
			allEntityDrops.add(zombifiedPiglinTable);
		}
		{
			final List<Drop> spiderDrops = new ArrayList<>();
			spiderDrops.add(new Drop(Material.SPIDER_EYE, 1, 1));
			final EntityDropTable spiderTable = new EntityDropTable(EntityType.SPIDER, spiderDrops);
			allEntityDrops.add(spiderTable);
		}
		{
			final List<Drop> creeperDrops = new ArrayList<>();
			creeperDrops.add(new Drop(Material.GUNPOWDER, 1, 1));
			final EntityDropTable creeperTable = new EntityDropTable(EntityType.CREEPER, creeperDrops);
			allEntityDrops.add(creeperTable);
		}
		{
			final List<Drop> skeletonDrops = new ArrayList<>();
			skeletonDrops.add(new Drop(Material.BONE, 1, 1));
			// The only entry with counts above one: its average is 3, so 9 bone meal adds 9 / 3 =
			// 3.0 skeletons, while 9 bones add 9.0.
			skeletonDrops.add(new Drop(Material.BONE_MEAL, 3, 3));
			skeletonDrops.add(new Drop(Material.ARROW, 1, 1));
			final EntityDropTable skeletonTable = new EntityDropTable(EntityType.SKELETON, skeletonDrops);
			allEntityDrops.add(skeletonTable);
		}
	}

	/**
	 * Scans every slot index below the inventory size, empties each slot whose stack was consumed,
	 * then spawns all counted mobs; a fresh factory per call keeps one activation's counts out of
	 * another.
	 */
	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		final UnbutcherFactory factory = new UnbutcherFactory();
		final PlayerInventory inventory = player.getInventory();
		for (int i = 0; i < inventory.getSize(); i++) {
			final ItemStack itemStack = inventory.getItem(i);
			// Empty slots can come back as null; stacks with no matching drop stay in place.
			if (itemStack != null && factory.consume(itemStack)) {
				// The slot is cleared only after consume has added the stack's full amount, so the
				// whole stack is converted.
				inventory.setItem(i, new ItemStack(Material.AIR));
			}
		}
		// A one-element list, so every mob spawns where the player stands once the scan is done.
		factory.spawnInMobs(List.of(player.getLocation()));
	}

	public static class Configuration extends StandardEventConfiguration {

	}

	/**
	 * Non-static so it can read the enclosing event's drop list; one instance counts for a single
	 * activation only.
	 */
	private class UnbutcherFactory {

		/**
		 * Running total per entity type, fractional because a stack amount is divided by the
		 * drop's average count.
		 */
		private final Map<EntityType, Double> entityQuantities = new HashMap<>();

		public boolean consume(final ItemStack itemStack) {
			// Shuffling the tables first sends a material found in several tables, such as leather
			// or beef, to a randomly chosen entity type; the drop order within a table stays
			// fixed.
			Collections.shuffle(allEntityDrops);
			for (final EntityDropTable entityDropTable : allEntityDrops) {
				for (final Drop drop : entityDropTable.getDrops()) {
					// The first match returns at once, so each stack credits exactly one entity
					// type, once.
					if (itemStack.getType().equals(drop.getMaterial())) {
						final EntityType entityType = entityDropTable.getEntityType();
						double quantity = entityQuantities.getOrDefault(entityType, 0d);
						// An int amount divided by a double average gives a double: 64 leather
						// over an average of 1.0 adds 64.0, and 5 items over an average of 3.0
						// would add about 1.67.
						quantity += itemStack.getAmount() / drop.getQuantityAverage();
						entityQuantities.put(entityType, quantity);
						return true;
					}
				}
			}
			// No table lists the material, so the caller leaves the stack in its slot.
			return false;
		}

		/**
		 * Entity types are visited in HashMap order, which is unspecified; if nothing was consumed
		 * the map is empty and nothing spawns.
		 */
		public void spawnInMobs(final List<Location> locations) {
			for (final Map.Entry<EntityType, Double> entry : entityQuantities.entrySet()) {
				final EntityType entityType = entry.getKey();
				final double quantity = entry.getValue();
				// The library's collapse helper, given 0.75, turns the fractional total into a
				// whole count that drives the loop directly, so zero or a negative result spawns
				// nothing.
				final int amount = Ender.math.collapse(quantity, 0.75d);
				for (int i = 0; i < amount; i++) {
					// Each mob draws its own location from the list, so with several locations
					// mobs of one type could be spread among them.
					final Location location = RandomEntry.from(locations);
					location.getWorld().spawnEntity(location, entityType);
				}
			}
		}

	}

	/**
	 * Provides getEntityType and getDrops, which consume reads.
	 */
	@Getter
	private static class EntityDropTable {

		private final EntityType entityType;
		private final List<Drop> drops;

		public EntityDropTable(final EntityType entityType, final List<Drop> drops) {
			this.entityType = entityType;
			// List.copyOf makes an unmodifiable copy and throws NullPointerException on a null
			// list or element, so a table cannot change after construction.
			this.drops = List.copyOf(drops);
		}

	}

	/**
	 * Lombok adds getters for all three fields, getQuanityMinimum spelled as its field is, and a
	 * private constructor the enclosing class can still call because the class is nested in it.
	 */
	@Getter
	@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
	private static class Drop {

		private final Material material;
		private final int quanityMinimum;
		private final int quantityMaximum;

		/**
		 * Midpoint of the two counts: min 1 and max 1 give 1.0, and 3 and 3 give 3.0; dividing by
		 * 2d avoids integer truncation, so 1 and 2 would give 1.5, not 1.
		 */
		public double getQuantityAverage() {
			return (getQuantityMaximum() + getQuanityMinimum()) / 2d;
		}

	}

}
