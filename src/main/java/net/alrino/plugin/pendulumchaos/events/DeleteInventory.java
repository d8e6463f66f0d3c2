/*
 * Warns the player, plays an alarm and builds a chest schematic at the player's position, then
 * clears the player's inventory when a ten-second timer ends. onTick empties the inventory of each
 * player in the timer's ending set before advancing the timer.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.sk89q.worldedit.WorldEditException;

import java.io.IOException;
import java.nio.file.Path;

import net.alrino.plugin.pendulumchaos.events.utlity.EventTimer;
import net.alrino.plugin.pendulumchaos.events.utlity.TickTimerForPlayer;
import net.alrino.plugin.pendulumchaos.events.utlity.WorldEdit;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.EventTimerDisplay;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;

import org.bukkit.entity.Player;

@PendulumEvent(name = "Clear inventory")
public class DeleteInventory extends AbstractEvent<StandardEventConfiguration> implements EventTimerDisplay
{
	
	private final EventTimer timer = new EventTimer();
	
	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		int countdown = 10;
		// 10 seconds at 20 ticks per second gives 200 ticks on the timer.
		timer.add(player, countdown * 20);
		player.sendMessage("Deleting Inventory in " + countdown + " seconds...");
		
		getBackground().getAudioManager().playAudio(AudioFile.ALARM);
		
		// spawn schematic containing a chest
		try
		{
			// The relative path is resolved against the server process's working directory.
			Path path = Path.of("schematics/deleteinventorychest.schem");
			WorldEdit.buildSchematicInWorld(path, player.getLocation());
		}
		catch (IOException | WorldEditException e)
		{
			// A missing or unreadable schematic only prints the stack trace; the countdown and the
			// later clearing still go ahead.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onTick()
	{
		for (Player player : timer.getEnding())
		{
			player.getInventory().clear();
		}
		timer.onTick();
	}
	
	@Override
	public TickTimerForPlayer getDisplayTimer()
	{
		return timer;
	}
	
}
