/*
 * Unmodifiable material sets that events test for membership: a fixed list of unbreakable blocks,
 * a set built at class load from every Material whose isEdible is true, and a fixed list of plants
 * and small natural blocks. Set.of rejects duplicate entries, so listing a material twice makes
 * class initialization fail.
 */
package net.alrino.plugin.pendulumchaos.materials;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;

/**
 * Named sets of materials shared by events.
 */
public final class MaterialCollections {
	/**
	 * Only static sets live here, so no instance is ever needed.
	 */
	private MaterialCollections() {}

	/** Blocks a player in survival cannot break. */
	public static final Set<Material> indestructable = Set.of(Material.BEDROCK, Material.BARRIER,
			Material.COMMAND_BLOCK, Material.CHAIN_COMMAND_BLOCK, Material.REPEATING_COMMAND_BLOCK,
			Material.STRUCTURE_BLOCK, Material.STRUCTURE_VOID, Material.JIGSAW, Material.LIGHT,
			Material.END_PORTAL, Material.END_PORTAL_FRAME, Material.END_GATEWAY, Material.NETHER_PORTAL,
			Material.REINFORCED_DEEPSLATE);

	/** Materials a player can eat. */
	public static final Set<Material> digestibleFoods = Arrays.stream(Material.values())
			.filter(Material::isEdible)
			.collect(Collectors.toUnmodifiableSet());

	/** Plants and other natural blocks that fire may replace. */
	public static final Set<Material> naturalDecorations = Set.of(Material.SHORT_GRASS, Material.TALL_GRASS,
			Material.FERN, Material.LARGE_FERN, Material.DEAD_BUSH, Material.VINE, Material.SNOW,
			Material.DANDELION, Material.POPPY, Material.BLUE_ORCHID, Material.ALLIUM, Material.AZURE_BLUET,
			Material.RED_TULIP, Material.ORANGE_TULIP, Material.WHITE_TULIP, Material.PINK_TULIP,
			Material.OXEYE_DAISY, Material.CORNFLOWER, Material.LILY_OF_THE_VALLEY, Material.SUNFLOWER,
			Material.LILAC, Material.ROSE_BUSH, Material.PEONY, Material.BROWN_MUSHROOM, Material.RED_MUSHROOM);
}
