package net.alrino.plugin.pendulumchaos.events;

import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;

@PendulumEvent(name = "Just a hole")
@EditionSpecific(edition = Edition.OHNE, differentName = "Yoghurt Incident")
public class YoghurtIncident extends AbstractEvent<StandardEventConfiguration> {
	
	private static final int HOLE_DEPTH_BLOCKS = 10;
	private static final int HOLE_RADIUS_BLOCKS = 1;
	private static final double DISTANCE_MULTIPLIER = 20.0;
	
	@Override
	protected void activateForPlayer(EventContext context, Player player) {
		var world = player.getWorld();
		var playerLocation = player.getLocation();
		var minY = world.getMinHeight();
		var maxYExclusive = world.getMaxHeight();
		var playerY = playerLocation.getBlockY();
		
		var velocity = player.getVelocity();
		// Only the horizontal heading counts; a standing player falls back to the direction they
		// are looking.
		var moveDirection = velocity.clone().setY(0);
		if (moveDirection.lengthSquared() < 0.0001) {
			moveDirection = playerLocation.getDirection().setY(0);
		}
		if (moveDirection.lengthSquared() < 0.0001) {
			// No horizontal direction determinable (looking straight up/down) -> no-op
			return;
		}
		moveDirection.normalize();
		
		var speedScalar = Math.max(player.getWalkSpeed(), velocity.length());
		var distance = speedScalar * DISTANCE_MULTIPLIER;
		// The hole is placed speed × 20 blocks ahead, kept between 2 and 6. A walk speed of 0.2
		// gives 4, and a velocity of 0.5 gives 10, cut to 6.
		distance = Math.max(2.0, Math.min(6.0, distance)); // clamp to safe bounds
		
		var targetLocation = playerLocation.clone().add(moveDirection.multiply(distance));
		var targetX = targetLocation.getBlockX();
		var targetZ = targetLocation.getBlockZ();
		
		// Determine hole vertical range
		var startY = Math.min(playerY + 3, maxYExclusive - 1); // uppermost clearing level
		// With playerY 64 the hole spans y 67 down to 54, 14 layers, each kept within the world's
		// height limits.
		var endY = Math.max(minY, playerY - HOLE_DEPTH_BLOCKS);
		
		// Safety: ensure we never clear below minY or invalid Y range
		if (startY < minY || endY >= maxYExclusive || startY < endY) {
			return;
		}
		
		// 1) Clear the hole
		for (var y = startY; y >= endY; y--) {
			// A radius of 1 gives a 3×3 hole around the target column.
			for (var dx = -HOLE_RADIUS_BLOCKS; dx <= HOLE_RADIUS_BLOCKS; dx++) {
				for (var dz = -HOLE_RADIUS_BLOCKS; dz <= HOLE_RADIUS_BLOCKS; dz++) {
					var block = world.getBlockAt(targetX + dx, y, targetZ + dz);
					// Avoid removing bedrock only; remove everything else
					if (block.getType() != Material.BEDROCK) {
						block.setType(Material.AIR);
					}
				}
			}
		}
		
		// 2) Turn the first solid block under the hole into snow, per column
		// Scan on each column starting just below the hole bottom (endY - 1) and going down until we hit a solid block.
		// Replace that solid block with snow only if we didn't reach bedrock first.
		var startScanY = endY - 1;
		// When the hole already reaches the world floor there is nothing below it to turn into
		// snow.
		if (startScanY < minY) {
			return;
		}
		for (var dx = -HOLE_RADIUS_BLOCKS; dx <= HOLE_RADIUS_BLOCKS; dx++) {
			for (var dz = -HOLE_RADIUS_BLOCKS; dz <= HOLE_RADIUS_BLOCKS; dz++) {
				for (var y = startScanY; y >= minY; y--) {
					var block = world.getBlockAt(targetX + dx, y, targetZ + dz);
					// A column that reaches bedrock before any solid block gets no snow.
					if (block.getType() == Material.BEDROCK) break; // stop at bedrock
					if (block.isSolid()) {
						block.setType(Material.SNOW_BLOCK);
						break;
					}
					// If we encounter air/liquids, keep scanning further down
				}
			}
		}
	}
	
}
