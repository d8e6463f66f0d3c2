/*
 * Forces each activated player to ride a chicken for a fixed time. A Quest spawns the chicken at
 * the player, mounts them and plays a sound; each tick it remounts a player who got off, adds
 * random jitter to the chicken's velocity, and counts down. When the countdown ends or the chicken
 * is gone, the player is ejected and flung with the chicken's speed, and the Quest is removed.
 * Dying drops the player's quest at once.
 */
package net.alrino.plugin.pendulumchaos.events;

import obromex.library.commons.misc.Ender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Side quest")
public class SideQuest extends AbstractEvent<StandardEventConfiguration> implements EventTimerDisplay
{

	private final List<Quest> quests = new ArrayList<>();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		// Activating again adds a second Quest for the same player rather than replacing the
		// first.
		this.quests.add(new Quest(player));
	}

	@Override
	public void onTick()
	{
		Iterator<Quest> iterator = this.quests.iterator();
		while(iterator.hasNext())
		{
			Quest quest = iterator.next();
			quest.onTick();
			if(quest.isOver())
			{
				// A quest is ticked one last time before removal, which is the tick that ejects
				// the player.
				iterator.remove();
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event)
	{
		Player player = event.getPlayer();
		// Drops every quest of the dead player, so no remount happens after respawn.
		this.quests.removeIf(q -> q.getPlayer().equals(player));
	}

	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return new TickTimerForPlayer()
		{
			@Override
			public int getTicksForPlayer(Player player)
			{
				// Shows the remaining ticks of one of the player's quests, or 0 if there is none.
				return SideQuest.this.quests.stream()
					.filter(q -> q.player.equals(player))
					.mapToInt(q -> q.dismountTimer)
					.findAny()
					.orElse(0);
			}
		};
	}

	@Getter
	private class Quest {
		// static

		private static double MAX_SPEED = 0.5;
		private static double SPEED_FADE = 0.000;
		
		// fields

		private final Player player;
		private final Chicken chicken;
		/**
		 * Ticks until the player is ejected; 200 ticks is 10 seconds.
		 */
		private int dismountTimer = 200;
		/**
		 * Largest random velocity change per axis each tick, reduced by SPEED_FADE every tick.
		 */
		private double speed = MAX_SPEED;

		public Quest(Player player)
		{
			this.player = player;
			World world = player.getWorld();
			this.chicken = world.spawn(player.getLocation(), Chicken.class);
			this.chicken.addPassenger(player);
			getBackground().getAudioManager().playAudio(AudioFile.SIDEQUEST);
		}

		// functions

		public void onTick()
		{
			this.speed -= SPEED_FADE;
			// Counted down first, so the 200th tick reaches 0 and ejects.
			this.dismountTimer--;
			if(this.dismountTimer > 0)
			{
				if(!this.chicken.getPassengers().contains(this.player))
				{
					// Teleporting to the chicken first puts the player beside it before
					// remounting.
					this.player.teleport(this.chicken);
					this.chicken.addPassenger(this.player);
				}
			}
			if(!this.chicken.isValid())
			{
				// A dead or removed chicken ends the ride early on this same tick.
				this.dismountTimer = 0;
			}
			if(this.dismountTimer == 0)
			{
				this.chicken.eject();
				// The fling uses three times the chicken's velocity from before this tick's
				// jitter.
				this.player.setVelocity(this.chicken.getVelocity().multiply(3));
			}
			Vector vector = this.chicken.getVelocity();
			// Each axis gets a random change between -speed and +speed, so with 0.5 the chicken's
			// velocity drifts by up to 0.5 per axis each tick.
			double x = Ender.math.randomRange(-speed, +speed);
			double y = Ender.math.randomRange(-speed, +speed);
			double z = Ender.math.randomRange(-speed, +speed);
			vector.add(new Vector(x, y, z));
			this.chicken.setVelocity(vector);
		}

		public boolean isOver()
		{
			return this.dismountTimer <= 0;
		}

	}
	
}
