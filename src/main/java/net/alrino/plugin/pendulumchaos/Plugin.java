/*
 * Bukkit plugin entry point that builds a PluginMaster with its default setup on enable and
 * forwards enable, command and disable callbacks to it.
 */
package net.alrino.plugin.pendulumchaos;

import net.alrino.plugin.pendulumchaos.init.PluginMaster;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin
{
	public static final String friendlyName = "Pendulum Chaos";
	public static final String agressiveName = "PENDULUM CHAOS";
	
	private PluginMaster master;

	@Override
	public void onEnable()
	{
		this.master = PluginMaster.createDefault(this);
		this.master.onEnable();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return master.onCommand(sender, command, label, args);
	}

	@Override
	public void onDisable()
	{
		this.master.onDisable();
		// The reference is cleared after shutdown, and onEnable builds a fresh master each time.
		this.master = null;
	}
}
