/*
 * Freezes each targeted player in place while a randomly chosen ad audio clip plays, showing that
 * clip's timed subtitles as a title. activateForAllPlayers picks the clip, its length in ticks and
 * its subtitle track once per round. activateForPlayer then saves each player's anchor location
 * and invulnerability and starts their timer. Each tick pulls active players back to their anchor
 * and resends the title only when the subtitle text changes. When a player's timer ends, or the
 * player quits, restorePlayer puts their saved state back. Subtitles come from bundled LRC
 * resources, parsed into a time-sorted track that is searched by elapsed milliseconds.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.data.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.config.Edition;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.EditionSpecific;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@PendulumEvent(name = "Ad Break")
@EditionSpecific(edition = Edition.OHNE, exclusive = true)
public class AdBreak extends AbstractEvent<StandardEventConfiguration> implements EventTimerDisplay
{
	/**
	 * Clip lengths in seconds, turned into ticks at 20 per second, so 32 s becomes 640 ticks.
	 */
	private static final int AD1_DURATION_SECONDS = 32;
	private static final int AD2_DURATION_SECONDS = 29;

	private final EventTimer timer = new EventTimer();
	/**
	 * Position saved on activation; onTick teleports the player back here every tick, and
	 * restorePlayer removes it.
	 */
	private final Map<Player, Location> anchorLocations = new HashMap<>();
	/**
	 * Invulnerability as it was before the first activation; putIfAbsent keeps that original value
	 * if a player is activated again while still frozen.
	 */
	private final Map<Player, Boolean> oldInvulnerable = new HashMap<>();
	/**
	 * Last subtitle sent to each player, so an unchanged title is not resent every tick.
	 */
	private final Map<Player, String> lastSubtitle = new HashMap<>();
	/**
	 * Shared by all players of a round; it is also the base for the elapsed-time calculation in
	 * getSubtitleForPlayer.
	 */
	private int activationDurationTicks;
	private SubtitleTrack activeSubtitles;

	@Override
	protected void activateForAllPlayers(EventContext context, List<Player> players)
	{
		// With no players, no clip is chosen, and the previous round's duration and track stay as
		// they were.
		if (players.isEmpty())
		{
			return;
		}
		AudioFile audio = ThreadLocalRandom.current().nextBoolean() ? AudioFile.AD1 : AudioFile.AD2;
		int durationSeconds = audio == AudioFile.AD1 ? AD1_DURATION_SECONDS : AD2_DURATION_SECONDS;
		// For example, AD2 gives 29 * 20 = 580 ticks.
		this.activationDurationTicks = durationSeconds * 20;
		this.activeSubtitles = loadSubtitles(audio);
		getBackground().getAudioManager().playAudio(audio);
	}

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		anchorLocations.put(player, player.getLocation());
		oldInvulnerable.putIfAbsent(player, player.isInvulnerable());
		player.setInvulnerable(true);

		// Clearing the cached text makes onTick send the first subtitle even if it matches text
		// left over from an earlier round.
		lastSubtitle.remove(player);
		timer.add(player, activationDurationTicks);
		// Ticks become milliseconds at 50 ms each, so the empty title stays for the whole freeze,
		// e.g. 640 ticks = 32000 ms.
		player.showTitle(titleWithSubtitle(Component.empty(), activationDurationTicks * 50L));
	}

	@Override
	public void onTick()
	{
		for (Player player : timer.getActive())
		{
			Location anchor = anchorLocations.get(player);
			if (anchor == null)
			{
				continue;
			}
			Location current = player.getLocation();
			// The player is teleported to the anchor but keeps their current yaw and pitch, so
			// they can still look around while unable to move.
			Location target = anchor.clone();
			target.setYaw(current.getYaw());
			target.setPitch(current.getPitch());
			player.teleport(target);

			String subtitle = getSubtitleForPlayer(player);
			String old = lastSubtitle.put(player, subtitle);
			// Unchanged text is skipped; the title already shown was given a stay time that covers
			// the remaining duration.
			if (old != null && old.equals(subtitle))
			{
				continue;
			}
			// Stay time is the player's remaining ticks in milliseconds, so the title lasts until
			// the freeze ends unless it is replaced.
			player.showTitle(titleWithSubtitle(Component.text(subtitle), timer.getTicksForPlayer(player) * 50L));
		}
		// Players the timer reports as ending are restored before timer.onTick advances the
		// timers.
		for (Player player : timer.getEnding())
		{
			restorePlayer(player);
		}
		this.timer.onTick();
	}

	/**
	 * Undoes activation: puts back the saved invulnerability, snaps the player to the anchor one
	 * last time, clears the title with a zero stay time and cancels their timer. Missing map
	 * entries are skipped, so for a player with no saved state this only clears the title and
	 * cancels the timer.
	 */
	private void restorePlayer(Player player)
	{
		Location anchor = anchorLocations.remove(player);
		Boolean wasInvulnerable = oldInvulnerable.remove(player);
		lastSubtitle.remove(player);
		if (wasInvulnerable != null)
		{
			player.setInvulnerable(wasInvulnerable);
		}
		if (anchor != null)
		{
			Location current = player.getLocation();
			Location target = anchor.clone();
			target.setYaw(current.getYaw());
			target.setPitch(current.getPitch());
			player.teleport(target);
		}
		player.showTitle(titleWithSubtitle(Component.empty(), 0L));
		timer.cancel(player);
	}

	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event)
	{
		Player player = event.getPlayer();
		// Restoring on quit keeps invulnerability from staying on the player; it only runs while
		// their timer is still active.
		if (timer.isActive(player))
		{
			restorePlayer(player);
		}
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return this.timer;
	}

	/**
	 * Elapsed time is the round duration minus the player's remaining ticks, e.g. 640 total with
	 * 540 left gives 100 ticks, which is 5000 ms into the clip.
	 */
	private String getSubtitleForPlayer(Player player)
	{
		SubtitleTrack subtitles = this.activeSubtitles;
		if (subtitles == null)
		{
			return "";
		}
		int elapsedTicks = this.activationDurationTicks - timer.getTicksForPlayer(player);
		// A negative value means the player's timer holds more ticks than this round's duration,
		// so no subtitle is shown.
		if (elapsedTicks < 0)
		{
			return "";
		}
		return subtitles.getTextAtMillis(elapsedTicks * 50L);
	}

	private Title titleWithSubtitle(Component subtitle, long stayMillis)
	{
		// The title has no fade in or fade out, and a negative stay time is clamped to zero.
		return Title.title(Component.text("Ad Break").color(TextColor.fromHexString("#9d83ce")),
				subtitle, Title.Times.times(Duration.ZERO, Duration.ofMillis(Math.max(0L, stayMillis)), Duration.ZERO));
	}

	private static SubtitleTrack loadSubtitles(AudioFile audio)
	{
		String path = (audio == AudioFile.AD1)
				? "/subtitles/Ad1.lrc"
				: "/subtitles/Ad2.lrc";
		try
		{
			return SubtitleTrack.parse(DataSource.RESOURCES.read(path).asString());
		}
		catch (IOException e)
		{
			return SubtitleTrack.empty();
		}
	}

	/**
	 * Matches LRC stamps such as [01:23] or [01:23.45]: group 1 is minutes, group 2 is seconds and
	 * group 3 is an optional fraction of one to three digits.
	 */
	private static final Pattern LRC_TIMESTAMP = Pattern.compile("\\[(\\d{1,2}):(\\d{2})(?:\\.(\\d{1,3}))?\\]");
	/**
	 * How long the final cue stays visible after its timestamp, since no later cue replaces it.
	 */
	private static final long LAST_SUBTITLE_DURATION_MILLIS = 2000L;

	/**
	 * Scales the fraction by its digit count, so 01:23.45 gives 60000 + 23000 + 450 = 83450 ms,
	 * and a one-digit .5 gives 500 ms.
	 */
	private static long parseTimestampMillis(String minutesRaw, String secondsRaw, String fractionRaw)
	{
		long minutes = Long.parseLong(minutesRaw);
		long seconds = Long.parseLong(secondsRaw);
		long fractionMillis = 0;
		if (fractionRaw != null && !fractionRaw.isEmpty())
		{
			if (fractionRaw.length() == 1)
			{
				fractionMillis = Long.parseLong(fractionRaw) * 100L; // 0.1s
			}
			else if (fractionRaw.length() == 2)
			{
				fractionMillis = Long.parseLong(fractionRaw) * 10L; // 0.01s
			}
			else
			{
				fractionMillis = Long.parseLong(fractionRaw.substring(0, 3)); // 0.001s
			}
		}
		return (minutes * 60_000L) + (seconds * 1000L) + fractionMillis;
	}

	/**
	 * One timed cue, shown from timeMillis until the next cue begins.
	 */
	private record SubtitleLine(long timeMillis, String text)
	{
	}

	/**
	 * Immutable list of cues sorted by time, looked up by playback position.
	 */
	private static final class SubtitleTrack
	{
		private final List<SubtitleLine> lines;

		private SubtitleTrack(List<SubtitleLine> lines)
		{
			this.lines = lines;
		}

		public static SubtitleTrack empty()
		{
			return new SubtitleTrack(List.of());
		}

		/**
		 * A line may carry several timestamps, and the text after the last one becomes a cue at
		 * each of them. Lines without any timestamp are dropped.
		 */
		public static SubtitleTrack parse(String raw)
		{
			List<SubtitleLine> out = new ArrayList<>();

			for (String line : raw.split("\\R"))
			{
				Matcher matcher = LRC_TIMESTAMP.matcher(line);
				List<Long> times = new ArrayList<>();
				int lastEnd = -1;
				while (matcher.find())
				{
					times.add(parseTimestampMillis(matcher.group(1), matcher.group(2), matcher.group(3)));
					lastEnd = matcher.end();
				}

				if (times.isEmpty())
				{
					continue;
				}

				String text = "";
				// A line that ends at its timestamp gets empty text, which clears the subtitle
				// from that time on.
				if (lastEnd >= 0 && lastEnd < line.length())
				{
					text = line.substring(lastEnd).stripLeading();
				}

				for (long timeMillis : times)
				{
					out.add(new SubtitleLine(timeMillis, text));
				}
			}

			// Sorting lets the binary search work; the sort is stable, so cues with equal times
			// keep their file order.
			out.sort(Comparator.comparingLong(SubtitleLine::timeMillis));
			return new SubtitleTrack(List.copyOf(out));
		}

		/**
		 * Empty before the first cue, and empty once the last cue has shown for
		 * LAST_SUBTITLE_DURATION_MILLIS, e.g. a last cue at 28000 ms is hidden from 30000 ms.
		 */
		public String getTextAtMillis(long millis)
		{
			int idx = findLastLineIndexAtOrBefore(millis);
			if (idx < 0)
			{
				return "";
			}
			if (idx == lines.size() - 1)
			{
				long lastTimeMillis = lines.get(idx).timeMillis();
				if (millis >= lastTimeMillis + LAST_SUBTITLE_DURATION_MILLIS)
				{
					return "";
				}
			}
			return lines.get(idx).text();
		}

		/**
		 * Binary search for the highest index whose time is at most millis; returns -1 when the
		 * list is empty or every cue is later. With equal times it returns the last of them.
		 */
		private int findLastLineIndexAtOrBefore(long millis)
		{
			int low = 0;
			int high = lines.size() - 1;
			int best = -1;
			while (low <= high)
			{
				// The unsigned shift halves the sum without it overflowing into a negative index.
				int mid = (low + high) >>> 1;
				long t = lines.get(mid).timeMillis();
				if (t <= millis)
				{
					best = mid;
					low = mid + 1;
				}
				else
				{
					high = mid - 1;
				}
			}
			return best;
		}
	}
}
