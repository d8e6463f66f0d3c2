// Stand-in (not Paper): only the members this project calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private Logger logger;
	private boolean enabled;

	/** What the server's plug-in loader does before it enables the plug-in. */
	public final void init(PluginDescriptionFile description) {
		this.description = description;
		this.logger = Logger.getLogger(description.getName());
	}

	/**
	 * Public here, though protected in Bukkit; as there, onEnable or onDisable runs only when the
	 * state really changes.
	 */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) onEnable(); else onDisable();
		}
	}

	@Override
	public boolean isEnabled() { return enabled; }

	@Override
	public Server getServer() { return Bukkit.getServer(); }

	@Override
	public Logger getLogger() { return logger; }

	@Override
	public PluginDescriptionFile getDescription() { return description; }

	@Override
	public String getName() { return description.getName(); }

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
