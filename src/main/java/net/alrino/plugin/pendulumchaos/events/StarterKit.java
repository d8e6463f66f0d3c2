/*
 * Drops a small survival kit around each affected player. The kit is one each of four stone tools,
 * six cooked beef, and twelve each of cobblestone and oak logs. The three material lists decide
 * which items drop, and each loop fixes the stack size for its category.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.Arrays;
import java.util.List;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@PendulumEvent(name = "Starter Kit")
public class StarterKit extends AbstractEvent<StandardEventConfiguration> {

	/**
	 * Each tool is dropped as a single item.
	 */
	private final List<Material> starterKitTools = Arrays.asList( //
			Material.STONE_SWORD, //
			Material.STONE_AXE, //
			Material.STONE_PICKAXE, //
			Material.STONE_SHOVEL //
	);

	private final List<Material> starterKitFoods = Arrays.asList( //
			Material.COOKED_BEEF //
	);

	private final List<Material> starterKitBlocks = Arrays.asList( //
			Material.COBBLESTONE, //
			Material.OAK_LOG //
	);

	@Override
	protected void activateForPlayer(final EventContext context, final Player player) {
		final World world = player.getWorld();
		// Items are dropped from eye height, and dropItemNaturally scatters them a little around
		// that point.
		final Location location = player.getEyeLocation();

		for (final Material tool : this.starterKitTools) {
			world.dropItemNaturally(location, new ItemStack(tool, 1));
		}

		for (final Material food : this.starterKitFoods) {
			// Every food material drops as a stack of six.
			world.dropItemNaturally(location, new ItemStack(food, 6));
		}

		for (final Material block : this.starterKitBlocks) {
			// Every block material drops as a stack of twelve.
			world.dropItemNaturally(location, new ItemStack(block, 12));
		}
	}

}
