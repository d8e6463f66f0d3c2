/*
 * Runs a per-player event in which salmon are launched upward out of nearby water surfaces and
 * disappear again when they land back in water. Each activation creates a Season for the player.
 * On each tick, a Season first clears landed salmon, then, while the player's timer is active,
 * grows its set of surface-water source blocks and launches one salmon from a random source. After
 * the timer runs out, the Season keeps ticking until its last salmon is gone, and only then is it
 * dropped from the map.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.RandomEntry;
import obromex.library.commons.misc.Ender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.EventVectorUtilities;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.entity.Salmon;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Salmon season")
public class SalmonSeason extends AbstractEvent<SalmonSeason.Configuration> implements EventTimerDisplay
{
	/**
	 * Holds the remaining duration per player; Season reads it to decide whether to keep launching
	 * and whether it is over.
	 */
	private final EventTimer timer = new EventTimer();
	/**
	 * One Season per player; activating again for a player who already has one replaces it,
	 * together with its sources and tracked salmon.
	 */
	private final Map<Player, Season> seasons = new HashMap<>();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int durationInSeconds = getConfig().getDurationInSeconds();
		// Converts seconds to ticks at 20 ticks per second, so 30 seconds becomes 600 ticks.
		int durationInTicks = durationInSeconds * 20;
		this.timer.add(player, durationInTicks);
		this.seasons.put(player, new Season(player));
	}

	@Override
	public void onTick()
	{
		// The timer advances before the seasons tick, so a timer that expires this tick already
		// stops launching in the same tick.
		this.timer.onTick();
		// A season whose timer has run out goes on clearing its salmon until it is over.
		for(Season season : this.seasons.values())
		{
			season.onTick();
		}
		// Removing through the values view also deletes the map entries of finished seasons.
		this.seasons.values().removeIf(Season::isOver);
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return this.timer;
	}

	@AllArgsConstructor
	@Getter
	public class Season
	{
		private final Player player;
		private final SourceBlocks sources = new SourceBlocks(this);
		private final SalmonBucket salmons = new SalmonBucket(this);

		// functions
		
		public void onTick()
		{
			// Runs before the timer check, so salmon still in flight keep being cleared after the
			// event ends for this player.
			this.salmons.onTick();
			// No more salmon are launched once the timer has run out.
			if(!SalmonSeason.this.timer.isActive(this.player))
			{
				return;
			}
			// Sources are refreshed before picking one, so the launch in the same tick can already
			// use a source found this tick.
			this.sources.onTick();
			trySpawnSalmon();
		}

		private void trySpawnSalmon()
		{
			// No source found yet means no salmon this tick; at most one salmon is launched per
			// Season per tick.
			Block block = this.sources.getRandom().orElse(null);
			if(block == null)
			{
				return;
			}
			// Spawns at the centre of the air block above the source, which isValid guarantees is
			// air, so the new salmon is not at once taken for landed and removed.
			Location spawnSource = block.getLocation().add(0.5, 1.0, 0.5);
			Salmon salmon = spawnSource.getWorld().spawn(spawnSource, Salmon.class);
			// Random direction with a fixed length taken from the configured velocity.
			Vector velocity = EventVectorUtilities.getRandomSpatial().normalize().multiply(SalmonSeason.this.getConfig().getVelocity());
			// Flipping the vertical part to positive keeps each launch horizontal or upward, never
			// into the water below.
			velocity.setY(Math.abs(velocity.getY()));
			salmon.setVelocity(velocity);
			salmon.setBodyYaw(EventVectorUtilities.getYaw(velocity));
			this.salmons.add(salmon);
		}

		public boolean isOver()
		{
			// Both conditions are needed: the timer alone would drop the Season while salmon are
			// still airborne and nothing would remove them.
			return !SalmonSeason.this.timer.isActive(this.player) && this.salmons.isEmpty();
		}
		
	}

	@RequiredArgsConstructor
	private static class SourceBlocks
	{
		/**
		 * Horizontal directions only, so spreading stays on the same water level.
		 */
		private final static List<BlockFace> spreadDirections = List.of(
			BlockFace.WEST,
			BlockFace.EAST,
			BlockFace.SOUTH,
			BlockFace.NORTH
		);

		// fields

		private final Season season;
		/**
		 * A set, so a block found again by search or spread is stored once.
		 */
		private final Set<Block> sources = new HashSet<>();

		// functions
		
		private void onTick()
		{
			// the fewer sources are known, the harder to search for new ones
			double searchIntensity = 200.0 / (this.sources.size() + 1);
			// With no sources this makes 200 random probes, with 9 sources 20, and from 199
			// sources on just 1, since the ceiling of any positive value is at least 1.
			for(int i = 0; i < Math.ceil(searchIntensity); i++)
			{
				findNearbySources();
			}
			spreadSources();
		}

		public Optional<Block> getRandom()
		{
			// Drops invalid blocks as it meets them, for example water that froze or was covered;
			// it returns empty only once the set has been emptied.
			while(!this.sources.isEmpty())
			{
				Block block = RandomEntry.from(this.sources);
				if(isValid(block))
				{
					return Optional.of(block);
				}
				else
				{
					this.sources.remove(block);
				}
			}
			return Optional.empty();
		}

		private void findNearbySources()
		{
			Location location = this.season.getPlayer().getLocation();
			// The probe lands at a random distance between 1 and 16 scaled along a random
			// direction from the player's feet.
			double distance = Ender.math.randomRange(1.0, 16.0);
			Vector offset = EventVectorUtilities.getRandomSpatial().multiply(distance);
			// Cloned so that adding the offset does not move the player's own location object.
			Block block = location.clone().add(offset).getBlock();
			if(block.getType() != Material.WATER)
			{
				return;
			}
			// climb up to the topmost water block
			for(; block.getType() == Material.WATER; block = block.getRelative(BlockFace.UP))
			{}
			// The loop stops on the first non-water block, so one step down is the topmost water
			// block of that column.
			block = block.getRelative(BlockFace.DOWN);
			// Rejects surface water covered by anything other than air.
			if(!isValid(block))
			{
				return;
			}
			this.sources.add(block);
		}

		private void spreadSources()
		{
			Block block = getRandom().orElse(null);
			if(block == null)
			{
				return;
			}
			// Spreads from an existing valid source by a random distance between 1 and 5 in one
			// horizontal direction, letting sources reach along a water surface beyond the probe
			// area.
			int range = Ender.math.randomRange(1, 5);
			Block nearby = block.getRelative(RandomEntry.from(spreadDirections), range);
			if(!isValid(nearby))
			{
				return;
			}
			this.sources.add(nearby);
		}

		public static boolean isValid(Block block)
		{
			if(block.getType() != Material.WATER)
			{
				return false;
			}
			// A source counts only if air lies directly above, which is where the salmon spawns.
			if(block.getRelative(BlockFace.UP).getType() != Material.AIR)
			{
				return false;
			}
			return true;
		}
		
	}

	@RequiredArgsConstructor
	private static class SalmonBucket
	{
		// fields

		private final Season season;
		/**
		 * Salmon launched by this Season that are still in the air.
		 */
		private final List<Salmon> salmons = new ArrayList<>();

		// functions

		public void add(Salmon salmon)
		{
			this.salmons.add(salmon);
		}

		public void onTick()
		{
			Iterator<Salmon> iterator = this.salmons.iterator();
			while(iterator.hasNext())
			{
				Salmon salmon = iterator.next();
				// Salmon that died or were removed otherwise are just forgotten.
				if(!salmon.isValid())
				{
					iterator.remove();
					continue;
				}
				// A salmon inside a water block counts as landed and is deleted from the world as
				// well as from the list.
				boolean isTouchingWater = salmon.getLocation().getBlock().getType() == Material.WATER;
				if(isTouchingWater)
				{
					if(!salmon.isDead())
					{
						salmon.remove();
					}
					iterator.remove();
				}
			}
		}

		public boolean isEmpty()
		{
			return this.salmons.isEmpty();
		}
		
	}

	public static class Configuration extends StandardEventConfiguration
	{
		// fields

		@Getter
		private int durationInSeconds;

		/**
		 * Length of each launch velocity vector.
		 */
		@Getter
		private double velocity;

	}

}
