package net.alrino.plugin.pendulumchaos.init.abstr;

import org.bukkit.event.Listener;

/**
 * A subsystem of the plugin. PluginMaster builds it once, registers it as a listener, ticks it on
 * every server tick and disables it on shutdown.
 */
public abstract class PluginModule implements Listener {

	public void onEnable() {
	}

	public void onTick() {
	}

	public void onDisable() {
	}
}
