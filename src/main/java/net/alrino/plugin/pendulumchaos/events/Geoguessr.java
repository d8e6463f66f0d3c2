/*
 * Hides a player's belongings a fixed distance away and hands them a map to find them. Activation
 * builds a map centered on the player at a scale that fits the configured distance. It then picks
 * a chest spot on a circle of exactly that radius, draws a red X there, and builds a double chest,
 * plus a ladder shaft in the Nether. It moves storage, armor and off-hand items into the chest and
 * puts the map in slot 0. Static helpers for the search, marker math and chest building pass a
 * Placement between them, and the chest must exist before items are moved in.
 */
package net.alrino.plugin.pendulumchaos.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Chest;
import org.bukkit.block.data.type.Ladder;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapCursor;
import org.bukkit.map.MapCursorCollection;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

@PendulumEvent(name = "Geoguessr")
public class Geoguessr extends AbstractEvent<Geoguessr.Configuration> {

	private static final Component MAP_NAME = Component.text("Your items are here");

	/**
	 * Directions in which the second chest half is tried relative to the first; findPlacement
	 * starts at a random index and wraps around, so all four are tried for a spot before a new
	 * spot is drawn.
	 */
	private static final List<BlockFace> LINE_FACES = List.of(
			BlockFace.EAST,
			BlockFace.SOUTH,
			BlockFace.WEST,
			BlockFace.NORTH);

	/**
	 * Each random phase of findPlacement makes twice this many draws (128), each testing up to
	 * four directions, before moving on.
	 */
	private static final int MAX_RANDOM_ATTEMPTS = 64;

	@Override
	protected void activateForPlayer(EventContext context, Player player) {

		player.closeInventory();

		World world = player.getWorld();

		Location playerLocation = player.getLocation();
		int centerX = playerLocation.getBlockX();
		int centerZ = playerLocation.getBlockZ();

		int distanceInBlocks = getConfig().getDistanceInBlocks();

		// Step 1: create custom map centered on the player
		MapView mapView = Bukkit.createMap(world);
		// The scale is chosen so that the configured distance plus two blocks fits in half the map
		// width; for example, 100 blocks selects CLOSE (2 blocks per pixel, 128-block radius).
		mapView.setScale(selectScale(distanceInBlocks));
		mapView.setCenterX(centerX);
		mapView.setCenterZ(centerZ);
		// Tracking shows the holder's own position; unlimited tracking keeps their marker at the
		// map edge when they are outside the mapped area.
		mapView.setTrackingPosition(true);
		mapView.setUnlimitedTracking(true);

		// A scale value is the power of two of blocks per pixel, so 0 gives 1 and 4 gives 16;
		// createMarker needs it to turn block offsets into pixels.
		int blocksPerPixel = 1 << mapView.getScale().getValue();

		// Step 2: place double chest no more than given distance away, not in a cliff
		Placement placement = findPlacement(world, centerX, centerZ, distanceInBlocks);

		// Step 3: render approximate chest location on the map
		MapMarker marker = createMarker(centerX, centerZ, blocksPerPixel, placement);
		// The renderer receives only the precomputed cursor, so the chest position is not read
		// again while rendering.
		mapView.addRenderer(new ChestMarkerRenderer(marker.cursorX, marker.cursorY));

		// Step 4: create double chest
		Inventory chestInventory = createDoubleChest(world, placement);
		// Runs after the chest blocks exist; it does nothing outside the Nether and extends below
		// both halves.
		createNetherLadderShaftIfNeeded(world, placement);

		// Step 5: empty player inventory and add items to chest
		PlayerInventory inventory = player.getInventory();
		List<ItemStack> itemsToMove = new ArrayList<>();

		// Items are collected before the inventory is cleared; addOne drops null, air and empty
		// stacks, and the collected stacks are what later go into the chest.
		addAll(itemsToMove, inventory.getStorageContents());
		addAll(itemsToMove, inventory.getArmorContents());
		addOne(itemsToMove, inventory.getItemInOffHand());

		// Clear player inventory (hand items are part of storage contents)
		inventory.setStorageContents(new ItemStack[inventory.getStorageContents().length]);
		inventory.setArmorContents(new ItemStack[inventory.getArmorContents().length]);
		inventory.setItemInOffHand(null);

		// Center of the base half's block, where any stacks that do not fit into the chest are
		// dropped.
		Location dropLocation = placement.base.getLocation().add(0.5, 0.5, 0.5);
		for (ItemStack item : itemsToMove) {
			// addItem returns the stacks it could not store; an empty map means everything fit.
			Map<Integer, ItemStack> overflow = chestInventory.addItem(item);
			for (ItemStack overflowItem : overflow.values()) {
				world.dropItemNaturally(dropLocation, overflowItem);
			}
		}

		// Step 6: give player filled map hand slot (hot-bar slot 1)
		// "Hand slot" = hot-bar slot 1 (slot index 0 in PlayerInventory).
		ItemStack mapItem = createMapItem(mapView);
		// Slot 0 was emptied above, so putting the map there overwrites nothing.
		inventory.setItem(0, mapItem);
		player.updateInventory();
	}

	@Override
	public boolean isAvailable() {
		// Zero or negative distances disable the event; a positive distance also guarantees
		// getOffsets returns points, since dx = -distance always yields (-distance, 0).
		return getConfig().getDistanceInBlocks() > 0;
	}

	/**
	 * Read on each activation; the chest's base block ends up exactly this far from the player's
	 * block in X and Z.
	 */
	public static class Configuration extends StandardEventConfiguration {
		@Getter
		private int distanceInBlocks;
	}

	private static ItemStack createMapItem(MapView mapView) {
		ItemStack map = new ItemStack(Material.FILLED_MAP);
		MapMeta meta = (MapMeta) map.getItemMeta();
		meta.setMapView(mapView);
		meta.displayName(MAP_NAME);
		map.setItemMeta(meta);
		return map;
	}

	/**
	 * Phase one needs equal surface heights and solid blocks under both halves, and phase two
	 * accepts uneven ground at the lower height. The last try uses the first offset, (-distance,
	 * 0), first eastward and then southward. A forced try returns null only when the height limits
	 * reject it.
	 */
	private static Placement findPlacement(World world, int centerX, int centerZ, int distanceInBlocks) {
		List<Offset> offsets = getOffsets(distanceInBlocks);
		ThreadLocalRandom random = ThreadLocalRandom.current();

		// First try: avoid cliffs (support block for both chest halves must exist)
		for (int attempt = 0; attempt < MAX_RANDOM_ATTEMPTS * 2; attempt++) {
			// Offsets are drawn with replacement, so the same spot can be tested again.
			Offset offset = offsets.get(random.nextInt(offsets.size()));
			int x = centerX + offset.dx;
			int z = centerZ + offset.dz;

			int faceOffset = random.nextInt(LINE_FACES.size());
			for (int i = 0; i < LINE_FACES.size(); i++) {
				BlockFace lineFace = LINE_FACES.get((i + faceOffset) % LINE_FACES.size());
				Placement placement = tryPlacement(world, x, z, lineFace, false);
				if (placement != null) {
					return placement;
				}
			}
		}

		// Second try: allow a "shaft" (place double chest at the lower height)
		for (int attempt = 0; attempt < MAX_RANDOM_ATTEMPTS * 2; attempt++) {
			Offset offset = offsets.get(random.nextInt(offsets.size()));
			int x = centerX + offset.dx;
			int z = centerZ + offset.dz;

			int faceOffset = random.nextInt(LINE_FACES.size());
			for (int i = 0; i < LINE_FACES.size(); i++) {
				BlockFace lineFace = LINE_FACES.get((i + faceOffset) % LINE_FACES.size());
				Placement placement = tryPlacement(world, x, z, lineFace, true);
				if (placement != null) {
					return placement;
				}
			}
		}

		// Last resort: deterministic-ish fallback to satisfy "max distance" constraint.
		Offset offset = offsets.getFirst();
		Placement placement = tryPlacement(world, centerX + offset.dx, centerZ + offset.dz, BlockFace.EAST, true);
		if (placement != null) {
			return placement;
		}
		return tryPlacement(world, centerX + offset.dx, centerZ + offset.dz, BlockFace.SOUTH, true);
	}

	private record MapMarker(byte cursorX, byte cursorY) {
	}

	/**
	 * Example: center (0, 0), chest at (100, -37), 2 blocks per pixel gives pixelX = 64 + 50 = 114
	 * and pixelY = 64 + floorDiv(-37, 2) = 45, so the cursor is (100, -38); floorDiv rounds
	 * negative offsets down rather than toward zero.
	 */
	private static MapMarker createMarker(int centerX, int centerZ, int blocksPerPixel, Placement placement) {
		int markerX = placement.base.getX();
		int markerZ = placement.base.getZ();

		// MapView.setCenterX/Z are in world coordinates, and map pixels are centered at 64,64.
		int pixelX = 64 + Math.floorDiv(markerX - centerX, blocksPerPixel);
		int pixelY = 64 + Math.floorDiv(markerZ - centerZ, blocksPerPixel);

		// MapCursor coordinates are half-pixel offsets: pixel = 64 + cursor / 2  => cursor = 2 * (pixel - 64).
		int cursorX = clamp((pixelX - 64) * 2, -128, 127);
		int cursorY = clamp((pixelY - 64) * 2, -128, 127);

		return new MapMarker((byte) cursorX, (byte) cursorY);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Returns the closest scale whose half-width 64 * 2^value covers distance + 2; distances above
	 * 1022 fall through to FARTHEST, where the marker may be clamped to the edge.
	 */
	private static MapView.Scale selectScale(int distanceInBlocks) {
		// Map view is 128x128 pixels; ensure the requested radius fits in the view.
		MapView.Scale[] ordered = {
				MapView.Scale.CLOSEST,
				MapView.Scale.CLOSE,
				MapView.Scale.NORMAL,
				MapView.Scale.FAR,
				MapView.Scale.FARTHEST
		};

		for (MapView.Scale scale : ordered) {
			int blocksPerPixel = 1 << scale.getValue();
			int radiusBlocks = 64 * blocksPerPixel;
			if (radiusBlocks >= distanceInBlocks + 2) {
				return scale;
			}
		}

		return MapView.Scale.FARTHEST;
	}

	/**
	 * Two chest halves at the same Y in adjacent columns: base is at the circle point, other is
	 * one step along lineFace, and facing is perpendicular to that line.
	 */
	private static class Placement {
		private final Block base;
		private final Block other;
		private final BlockFace lineFace;
		private final BlockFace facing;

		private Placement(Block base, Block other, BlockFace lineFace, BlockFace facing) {
			this.base = base;
			this.other = other;
			this.lineFace = lineFace;
			this.facing = facing;
		}
	}

	private record Offset(int dx, int dz) {
	}

	/**
	 * Example: radius 5 yields 12 points, such as (-5, 0), (-4, 3), (-4, -3), (-3, 4), (0, 5) and
	 * (0, -5); rounding the square root and squaring it back keeps only exact integer solutions.
	 */
	private static List<Offset> getOffsets(int distanceInBlocks) {
		// Generate all integer offsets lying exactly on the circle of the given radius (deduplicated).
		int distanceSquared = distanceInBlocks * distanceInBlocks;
		Set<Long> seen = new java.util.HashSet<>();
		List<Offset> offsets = new ArrayList<>();

		for (int dx = -distanceInBlocks; dx <= distanceInBlocks; dx++) {
			int dzSquared = distanceSquared - dx * dx;
			if (dzSquared < 0) {
				continue;
			}

			int dz = (int) Math.round(Math.sqrt(dzSquared));
			if (dz * dz != dzSquared) {
				continue;
			}

			addOffset(offsets, seen, dx, dz);
			if (dz != 0) {
				addOffset(offsets, seen, dx, -dz);
			}
		}

		return offsets;
	}

	private static void addOffset(List<Offset> out, Set<Long> seen, int dx, int dz) {
		// dx goes in the high 32 bits and dz's unsigned bits in the low 32, so each pair gets its
		// own key even when dz is negative.
		long key = (((long) dx) << 32) ^ (dz & 0xFFFFFFFFL);
		if (seen.add(key)) {
			out.add(new Offset(dx, dz));
		}
	}

	private static Placement tryPlacement(World world, int x, int z, BlockFace lineFace, boolean force) {
		int x2 = x + lineFace.getModX();
		int z2 = z + lineFace.getModZ();

		// One above the highest motion-blocking, non-leaf block, so the chest would stand on top
		// of the surface.
		int y1 = getSurfaceY(world, x, z) + 1;
		int y2 = getSurfaceY(world, x2, z2) + 1;

		if (y1 != y2 && !force) {
			return null;
		}

		// Forced placement uses the lower column's height, so on the higher column the chest half
		// replaces terrain instead of floating.
		int y = force ? Math.min(y1, y2) : y1;
		// Y must lie above the world minimum, so that a block below exists, and below maxHeight -
		// 1.
		if (y <= world.getMinHeight() || y >= world.getMaxHeight() - 1) {
			return null;
		}

		Block base = world.getBlockAt(x, y, z);
		Block other = world.getBlockAt(x2, y, z2);

		// Avoid obvious cliffs: ensure we can guarantee a solid support under each half.
		if (!force && (!hasSolidSupport(base) || !hasSolidSupport(other))) {
			return null;
		}

		BlockFace facing = facingForLine(lineFace);
		return new Placement(base, other, lineFace, facing);
	}

	private static int getSurfaceY(World world, int x, int z) {
		return world.getHighestBlockAt(x, z, HeightMap.MOTION_BLOCKING_NO_LEAVES).getY();
	}

	private static boolean hasSolidSupport(Block block) {
		return block.getRelative(BlockFace.DOWN).getType().isSolid();
	}

	/**
	 * An EAST or WEST line gives NORTH and a NORTH or SOUTH line gives EAST, so the chest front is
	 * always perpendicular to the pair.
	 */
	private static BlockFace facingForLine(BlockFace lineFace) {
		// For an EAST/WEST pair, the chest should face NORTH/SOUTH.
		if (lineFace == BlockFace.EAST || lineFace == BlockFace.WEST) {
			return BlockFace.NORTH;
		}
		return BlockFace.EAST;
	}

	/**
	 * Every block change passes applyPhysics = false, so no neighbour updates run while the pair
	 * is built; the inventory is read from the LEFT half, which for a joined pair covers both
	 * halves.
	 */
	private static Inventory createDoubleChest(World world, Placement placement) {
		// Ensure the chunks are loaded and both halves stand on solid ground.
		ensureChunkLoaded(world, placement.base);
		ensureChunkLoaded(world, placement.other);
		ensureSolidSupport(placement.base);
		ensureSolidSupport(placement.other);

		// Create chest blocks first
		placement.base.setType(Material.CHEST, false);
		placement.other.setType(Material.CHEST, false);

		// Decide LEFT/RIGHT based on the line axis so the two halves form one double chest.
		Block leftBlock = placement.base;
		Block rightBlock = placement.other;

		if (placement.lineFace == BlockFace.EAST || placement.lineFace == BlockFace.WEST) {
			// west half is LEFT, east half is RIGHT
			Block west = placement.base.getX() <= placement.other.getX() ? placement.base : placement.other;
			Block east = (west == placement.base) ? placement.other : placement.base;
			leftBlock = west;
			rightBlock = east;
		} else {
			// north half is LEFT, south half is RIGHT
			Block north = placement.base.getZ() <= placement.other.getZ() ? placement.base : placement.other;
			Block south = (north == placement.base) ? placement.other : placement.base;
			leftBlock = north;
			rightBlock = south;
		}

		Chest leftData = (Chest) Bukkit.createBlockData(Material.CHEST);
		leftData.setFacing(placement.facing);
		leftData.setType(Chest.Type.LEFT);
		leftBlock.setBlockData(leftData, false);

		Chest rightData = (Chest) Bukkit.createBlockData(Material.CHEST);
		rightData.setFacing(placement.facing);
		rightData.setType(Chest.Type.RIGHT);
		rightBlock.setBlockData(rightData, false);

		// Query the resulting double inventory.
		org.bukkit.block.Chest chest = (org.bukkit.block.Chest) leftBlock.getState();
		return chest.getInventory();
	}

	private static void ensureChunkLoaded(World world, Block block) {
		// Chunk coordinates are block coordinates shifted right by 4, since a chunk is 16 blocks
		// wide.
		org.bukkit.Chunk chunk = world.getChunkAt(block.getX() >> 4, block.getZ() >> 4);
		chunk.load();
	}

	private static void ensureSolidSupport(Block block) {
		Block below = block.getRelative(BlockFace.DOWN);
		if (!below.getType().isSolid()) {
			// Non-solid ground under a half, such as air, water or plants, becomes stone, which
			// lets forced placements stand over gaps.
			below.setType(Material.STONE, false);
		}
	}

	private static void createNetherLadderShaftIfNeeded(World world, Placement placement) {
		if (world.getEnvironment() != World.Environment.NETHER) {
			return;
		}

		// Netherrack goes behind the chest front, and the ladders on it face the same way as the
		// chest.
		BlockFace supportFace = placement.facing.getOppositeFace();
		createLadderShaftUnderChestBlock(world, placement.base, supportFace);
		createLadderShaftUnderChestBlock(world, placement.other, supportFace);
	}

	/**
	 * Replaces every block from one below the chest down to y = 1 with a ladder backed by
	 * netherrack, including the stone support set by createDoubleChest; a chest at y 1 or lower
	 * gets no shaft.
	 */
	private static void createLadderShaftUnderChestBlock(World world, Block chestBlock, BlockFace supportFace) {
		ensureChunkLoaded(world, chestBlock);

		int x = chestBlock.getX();
		int z = chestBlock.getZ();
		int startY = chestBlock.getY() - 1;
		if (startY < 1) {
			return;
		}

		Ladder ladderData = (Ladder) Bukkit.createBlockData(Material.LADDER);
		ladderData.setFacing(supportFace.getOppositeFace());

		// Down to world bottom (y=1)
		for (int y = startY; y >= 1; y--) {
			Block support = world.getBlockAt(x + supportFace.getModX(), y, z + supportFace.getModZ());
			support.setType(Material.NETHERRACK, false);

			Block ladder = world.getBlockAt(x, y, z);
			ladder.setType(Material.LADDER, false);
			ladder.setBlockData(ladderData, false);
		}
	}

	private static void addAll(List<ItemStack> out, ItemStack[] items) {
		for (ItemStack item : items) {
			addOne(out, item);
		}
	}

	/**
	 * Only stacks that are non-null, not air and have a positive amount are moved.
	 */
	private static void addOne(List<ItemStack> out, ItemStack item) {
		if (item == null) {
			return;
		}
		if (item.getType() == Material.AIR) {
			return;
		}
		if (item.getAmount() <= 0) {
			return;
		}
		out.add(item);
	}

	/**
	 * On every render call, sets this renderer's canvas cursors to a single red X at the fixed
	 * offset.
	 */
	private static class ChestMarkerRenderer extends MapRenderer {
		private final byte cursorX;
		private final byte cursorY;

		private ChestMarkerRenderer(byte cursorX, byte cursorY) {
			this.cursorX = cursorX;
			this.cursorY = cursorY;
		}

		@Override
		public void render(MapView map, MapCanvas canvas, Player player) {
			MapCursorCollection cursors = new MapCursorCollection();
			// Direction 0 and visible set to true.
			cursors.addCursor(new MapCursor(this.cursorX, this.cursorY, (byte) 0, MapCursor.Type.RED_X, true));
			canvas.setCursors(cursors);
		}
	}
}
