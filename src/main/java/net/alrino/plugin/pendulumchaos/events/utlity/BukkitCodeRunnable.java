/*
 * Adapts a Code callback to the Bukkit scheduler; any Exception it throws is printed instead of
 * propagating out of the scheduled task.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import obromex.library.commons.interfaces.Code;

import lombok.AllArgsConstructor;

import org.bukkit.scheduler.BukkitRunnable;

@AllArgsConstructor
public class BukkitCodeRunnable extends BukkitRunnable
{
	private final Code code;
	
	@Override
	public void run()
	{
		try
		{
			code.run();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
